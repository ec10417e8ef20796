package com.jh.qgpgoodscomponentnew.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.goods.dto.MyPictures;
import com.jh.qgp.utils.GoToWebviewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The header pictures of the goods detail; a video entry opens its video.
 */
public class QGPGoodsDetailHeaderPicAdapter extends PagerAdapter {
    private final Context context;
    /**
     * This is the caller's own list, not a copy, so the in-place refills in refreshdata are seen
     * by the caller too.
     */
    private final List<MyPictures> shown;
    /** Every picture of the goods, of whichever attribute. */
    private List<MyPictures> all;

    public QGPGoodsDetailHeaderPicAdapter(Context context, List<MyPictures> pictures) {
        this.context = context;
        this.shown = pictures;
        // A copy, so clearing the shown list keeps the pictures of other attributes.
        this.all = new ArrayList<>(pictures);
    }

    /**
     * Without an attribute value the list holds the goods' pictures anew; with one, the list is
     * refilled in place with that attribute's pictures and the goods' own (all of them if the
     * attribute has none).
     */
    public void refreshdata(List<MyPictures> pictures, String attrValue) {
        // A null attribute only resets the full set from pictures. The shown list is not cleared
        // or refilled here.
        if (attrValue == null) {
            all = new ArrayList<>(pictures);
        } else {
            List<MyPictures> mine = new ArrayList<>();
            for (MyPictures p : all) {
                if (attrValue.equals(p.getAttrValue())) {
                    mine.add(p);
                }
            }
            // Matches were collected from all, a separate copy, so clearing the shown list first
            // loses nothing.
            pictures.clear();
            // Example: A(red), B(blue), C(no attribute). "red" shows A then C. "green" matches
            // nothing, so A, B and C are shown.
            if (mine.isEmpty()) {
                pictures.addAll(all);
            } else {
                pictures.addAll(mine);
                for (MyPictures p : all) {
                    if (p.getAttrValue() == null) {
                        pictures.add(p);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, since the list
        // is refilled in place.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final MyPictures picture = shown.get(position);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(context, image, picture.getPicturesPath(), 0);
        // Only type 1 entries open the video page when tapped.
        if (picture.getType() == 1) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToWebviewUtil.goToWebview(context, picture.getUrl(), "商品视频");
                }
            });
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
