/*
 * Full-screen image pager. startViewPic puts the URL list and the starting index into the intent
 * extras. onCreate reads them back and builds a ViewPager whose adapter makes one Fresco
 * SimpleDraweeView per page from its URL. The adapter removes each view when the pager drops that
 * page.
 */
package com.jh.common.image.imageswitch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images full screen, one page each, starting at the one tapped.
 */
public class ImageShowActivity extends Activity {

    /**
     * Extra keys shared by startViewPic and onCreate.
     */
    private static final String URLS = "urls", POSITION = "position";

    public static void startViewPic(Context context, List<String> urls, int position) {
        Intent i = new Intent(context, ImageShowActivity.class);
        // Copied into an ArrayList, as the intent extra requires one; the caller may pass any
        // List.
        i.putStringArrayListExtra(URLS, new ArrayList<String>(urls));
        i.putExtra(POSITION, position);
        // Android requires a new task when an activity is started from a non-activity context such
        // as the Application.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> urls = getIntent().getStringArrayListExtra(URLS);
        final ViewPager pager = new ViewPager(this);
        // A view needs an id for Android to save and restore its state, such as the current page.
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own view, since instantiateItem returns the view it
                // added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(ImageShowActivity.this);
                image.setImageURI(Uri.parse(urls.get(position)));
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the index to the pages that exist: with 3 URLs, a position of 5 opens
        // the last image.
        pager.setCurrentItem(getIntent().getIntExtra(POSITION, 0));
        setContentView(pager);
    }
}
