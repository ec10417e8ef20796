/*
 * Pages a fixed list of prebuilt video views for a ViewPager, one view per page. instantiateItem
 * attaches the list's view at that position and returns the view itself as the page key.
 * isViewFromObject matches that key by identity, and destroyItem detaches the same view.
 */
package com.jh.live.livegroup.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jh.live.livegroup.videoview.HorizontalVideoView;
import com.jh.live.models.LiveStoreDetailModel;

import java.util.List;

/**
 * The video area's pages: one given view per live source.
 */
public class VideoScrollerAdapter extends PagerAdapter {

    private final List<HorizontalVideoView> views;

    public VideoScrollerAdapter(Context context, LiveStoreDetailModel model, List<HorizontalVideoView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        // A view that already has a parent is returned without being added again, since
        // ViewGroup.addView throws for a child that already has a parent.
        if (v.getParent() == null) {
            container.addView(v);
        }
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
