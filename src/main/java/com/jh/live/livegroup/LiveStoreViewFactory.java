/*
 * Turns a store's page configuration into one page view of stacked blocks, each chosen by its
 * modleIdentity string. getView tears down the previous page's blocks, lays out the top modes and
 * then each section's headers and rows in a scrolling column, and adds the title last. The blocks
 * list is the shared state, walked by dispatcherLife, refrushData and the full-screen switch.
 * Player events pass through PlayCallback to the screen's callback, and page actions go out
 * through the IFactoryCallBack set by addFactoryCall.
 */
package com.jh.live.livegroup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jh.live.livegroup.impl.ALiveStoreView;
import com.jh.live.livegroup.impl.ILiveStoreFactory;
import com.jh.live.livegroup.singleview.LiveStoreDetailView;
import com.jh.live.livegroup.singleview.LiveStoreDirectBossView;
import com.jh.live.livegroup.singleview.LiveStoreSafeView;
import com.jh.live.livegroup.singleview.LiveStoreSmallImageModeView;
import com.jh.live.livegroup.singleview.LiveStoreTitleView;
import com.jh.live.livegroup.singleview.LiveStoreVideoAreaView;
import com.jh.live.livegroup.singleview.LiveStoreVidioListView;
import com.jh.live.models.LiveStoreDetailModel;
import com.jh.live.tasks.dtos.results.ResLiveStoreNewDetailDto;
import com.jh.liveinterface.interfaces.ILivePlayerViewNewCallback;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the store detail page from the store's page configuration: the top modes (title, video
 * area) and the sections' rows (video strip, the three safety sections, the small image, detail
 * pages), each named by its modleIdentity. Wires the blocks to each other and to the screen, and
 * passes the screen's life on to them.
 */
public class LiveStoreViewFactory implements ILiveStoreFactory {

    /**
     * Identities the configuration uses to name blocks. The title identity is handled apart from
     * the others, and any identity not listed here adds nothing.
     */
    public static final String MODE_TITLE = "title";
    public static final String MODE_VIDEO = "video";
    public static final String MODE_VIDEO_LIST = "videoList";
    public static final String MODE_LEVEL = "level";
    public static final String MODE_FOOD_SAFE = "foodSafe";
    public static final String MODE_SUPPLIER = "supplier";
    public static final String MODE_SMALL_IMAGE = "smallImage";
    public static final String MODE_DETAIL = "detail";

    private final Context context;
    private final LiveStoreDetailModel model;
    private final ILivePlayerViewNewCallback playCallback;
    /**
     * Optional: every use checks it for null, so the page still works without one.
     */
    private IFactoryCallBack callBack;
    /**
     * Every block of the current page in the order it was added, including the title when there is
     * one. Each call to getView rebuilds this list.
     */
    private final List<ALiveStoreView> blocks = new ArrayList<ALiveStoreView>();
    /**
     * The current page's video area, or null when its configuration has none. The methods that
     * depend on it then do nothing or return false.
     */
    private LiveStoreVideoAreaView videoArea;
    private LiveStoreTitleView titleView;
    /**
     * Set only when a page has a configuration, and used for the title's fading and for the scroll
     * reset on full screen.
     */
    private ScrollView scrollView;

    public LiveStoreViewFactory(Context context, LiveStoreDetailModel model, ILivePlayerViewNewCallback callback) {
        this.context = context;
        this.model = model;
        this.playCallback = callback;
    }

    @Override
    public void addFactoryCall(IFactoryCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void dispatcherLife(int phase) {
        // Phase 0 means create, 1 resume, 2 stop and 3 destroy, and any other value does nothing.
        // Each block gets the call in the order it was added.
        for (ALiveStoreView v : blocks) {
            if (phase == 0) {
                v.onViewCreate();
            } else if (phase == 1) {
                v.onViewResume();
            } else if (phase == 2) {
                v.onViewStop();
            } else if (phase == 3) {
                v.onViewDestory();
            }
        }
    }

    @Override
    public boolean onKeyGoBack() {
        // Returns false when there is no video area, so the screen handles back itself.
        return videoArea != null && videoArea.onKeyGoBack();
    }

    @Override
    public void stopLiveVideo() {
        if (videoArea != null) {
            videoArea.stopLiveAndShowPlay();
        }
    }

    @Override
    public void refrushData() {
        // Only the safety sections and the video lists reload; all other blocks keep what they
        // show.
        for (ALiveStoreView v : blocks) {
            if (v instanceof LiveStoreSafeView) {
                ((LiveStoreSafeView) v).getData();
            } else if (v instanceof LiveStoreVidioListView) {
                ((LiveStoreVidioListView) v).getData();
            }
        }
    }

    @Override
    public View getView(ResLiveStoreNewDetailDto data) {
        // a new page replaces the old one: its blocks stop
        dispatcherLife(3);
        // The old title and video area are dropped as well, so calls made before the new page is
        // built do nothing for them.
        blocks.clear();
        videoArea = null;
        titleView = null;
        PageView page = new PageView(context);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A null reply, or one without a store configuration, gives an empty page with no blocks.
        ResLiveStoreNewDetailDto.StoreConfig config = data == null ? null : data.getStoreConfig();
        if (config == null) {
            return page;
        }
        scrollView = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        page.addView(scrollView, new PageView.LayoutParams(PageView.LayoutParams.MATCH_PARENT,
                PageView.LayoutParams.MATCH_PARENT));
        // The title is only noted here and built at the end, because its style depends on whether
        // any video area was added.
        boolean hasTitle = false;
        if (config.getTopModes() != null) {
            for (ResLiveStoreNewDetailDto.TopModes mode : config.getTopModes()) {
                if (MODE_TITLE.equals(mode.getModleIdentity())) {
                    hasTitle = true;
                } else {
                    addBlock(content, mode.getModleIdentity(), mode.getJsonData());
                }
            }
        }
        if (config.getSections() != null) {
            for (ResLiveStoreNewDetailDto.Sections section : config.getSections()) {
                // A section's headers come before its rows, and a header whose isShow is false is
                // skipped.
                if (section.getSectionTitles() != null) {
                    for (ResLiveStoreNewDetailDto.SectionTitles t : section.getSectionTitles()) {
                        if (t.getIsShow()) {
                            TextView header = new TextView(context);
                            header.setText(t.getTitle());
                            header.setPadding(24, 24, 24, 8);
                            content.addView(header);
                        }
                    }
                }
                if (section.getSectionRows() != null) {
                    for (ResLiveStoreNewDetailDto.SectionRows row : section.getSectionRows()) {
                        // Rows pass their content URL as the extra, which only detail rows use;
                        // top modes pass their JSON data instead.
                        addBlock(content, row.getModleIdentity(), row.getContentURL());
                    }
                }
            }
        }
        if (hasTitle) {
            addTitle(page, config.getNaviTitle());
        }
        if (videoArea != null && callBack != null) {
            callBack.directBossVisiblity();
        }
        return page;
    }

    /** The title over the page: see-through over a video area and filling in while the page scrolls. */
    private void addTitle(PageView page, String naviTitle) {
        // -2 marks a title laid over a video area and -1 a title above plain content.
        int type = videoArea != null ? -2 : -1;
        titleView = new LiveStoreTitleView(context, 0, type, naviTitle, model);
        titleView.addTitleClick(new LiveStoreTitleView.OnTitleClick() {
            @Override
            public void onShare() {
                if (callBack != null) {
                    callBack.onShared();
                }
            }

            @Override
            public void onBack() {
                if (callBack != null) {
                    callBack.finish();
                }
            }
        });
        int height = titleView.dp2px(context, 44);
        page.addView(titleView, new PageView.LayoutParams(PageView.LayoutParams.MATCH_PARENT, height));
        // As a block, the title receives life phases and is hidden with the other blocks in full
        // screen.
        blocks.add(titleView);
        page.hasTitle = true;
        // Without a video area, the scroll view is pushed down by the title's height so the first
        // row is not under it. With a video area, the content starts under the title and the
        // title's state follows the scroll instead.
        if (type == -1) {
            ((PageView.LayoutParams) scrollView.getLayoutParams()).topMargin = height;
        } else {
            final int fadeHeight = videoHeight();
            scrollView.getViewTreeObserver().addOnScrollChangedListener(
                    new android.view.ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            if (titleView != null) {
                                // Maps the scroll distance onto 0 to 255 over one video height. On
                                // a 1080 px wide screen the video area is 607 px, so a 303 px
                                // scroll gives 303 * 255 / 607 = 127.
                                titleView.setTitleState(scrollView.getScrollY() * 255 / fadeHeight);
                            }
                        }
                    });
        }
    }

    private int videoHeight() {
        // 16:9 of the screen width in whole pixels, for example 1080 * 9 / 16 = 607.
        return context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
    }

    /**
     * Creates the block for one identity and appends it to the column and to blocks. An unknown
     * identity, or a detail row with an empty extra, adds nothing.
     */
    private void addBlock(LinearLayout content, String identity, String extra) {
        ALiveStoreView block;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (MODE_VIDEO.equals(identity)) {
            videoArea = new LiveStoreVideoAreaView(context, 0, 0, model, new PlayCallback(),
                    new LiveStoreDirectBossView.IDirectBossViewCallBack() {
                        @Override
                        public void onDirectClick(String imageDir) {
                            videoArea.screenShot(imageDir);
                            if (callBack != null) {
                                callBack.directBossClick(videoArea, imageDir);
                            }
                        }
                    });
            block = videoArea;
            // Only the video area gets a fixed height; every other block wraps its content.
            height = videoHeight();
        } else if (MODE_VIDEO_LIST.equals(identity)) {
            block = new LiveStoreVidioListView(context, model, height, 0);
        } else if (MODE_LEVEL.equals(identity)) {
            // The last argument picks the safety section: 0 for level, 1 for food safety and 2 for
            // supplier.
            block = new LiveStoreSafeView(context, model, height, 0, 0);
        } else if (MODE_FOOD_SAFE.equals(identity)) {
            block = new LiveStoreSafeView(context, model, height, 0, 1);
        } else if (MODE_SUPPLIER.equals(identity)) {
            block = new LiveStoreSafeView(context, model, height, 0, 2);
        } else if (MODE_SMALL_IMAGE.equals(identity)) {
            block = new LiveStoreSmallImageModeView(context, 0, height, model);
        } else if (MODE_DETAIL.equals(identity) && !TextUtils.isEmpty(extra)) {
            final String url = extra;
            block = new LiveStoreDetailView(context, context.getString(R.string.live_store_detail_page),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The address is put on the shared model first, and only then is the
                            // callback asked to open the H5 detail.
                            model.setLoadUrl(url);
                            if (callBack != null) {
                                callBack.gotoH5DetailActivity();
                            }
                        }
                    });
        } else {
            return;
        }
        content.addView(block, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        blocks.add(block);
        // This walk repeats after every added block, so a video list binds to the video area
        // whether it comes before or after it. With several video lists, the video area's listener
        // ends up as the last one.
        for (ALiveStoreView v : blocks) {
            if (v instanceof LiveStoreVidioListView && videoArea != null) {
                ((LiveStoreVidioListView) v).setBindVideoView(videoArea);
                videoArea.setVideoListLis((LiveStoreVidioListView) v);
            }
        }
    }

    /** The video area's player events: full screen hides the rest of the page, then the screen turns. */
    private class PlayCallback implements ILivePlayerViewNewCallback {
        @Override
        public void playSuccess() {
            playCallback.playSuccess();
        }

        @Override
        public boolean onKeyGoBack() {
            return playCallback.onKeyGoBack();
        }

        @Override
        public void onClickShare() {
            playCallback.onClickShare();
        }

        @Override
        public void goBackFromLivePlayer() {
            playCallback.goBackFromLivePlayer();
        }

        @Override
        public void getNewLiveUrl() {
            playCallback.getNewLiveUrl();
        }

        @Override
        public void changeFullScreen(boolean isFullScreen) {
            // Every block except the video area, the title included, is hidden in full screen and
            // shown again on exit.
            for (ALiveStoreView v : blocks) {
                if (v != videoArea) {
                    v.setThisVisibility(isFullScreen ? View.GONE : View.VISIBLE);
                }
            }
            if (isFullScreen) {
                // Resets the scroll so the page does not stay offset while the other blocks are
                // gone.
                scrollView.scrollTo(0, 0);
            }
            // The screen's callback hears of the change only after the page has rearranged itself.
            playCallback.changeFullScreen(isFullScreen);
        }

        @Override
        public void setPraiseNum(boolean isPraise) {
            // The praise change goes to the factory callback when one is set, and always to the
            // screen's player callback.
            if (callBack != null) {
                callBack.setPraiseNum(isPraise);
            }
            playCallback.setPraiseNum(isPraise);
        }

        @Override
        public void gotoH5DetailActivity() {
            playCallback.gotoH5DetailActivity();
        }

        @Override
        public void playFailed() {
            playCallback.playFailed();
        }
    }

    /**
     * The whole page. With its own title it stands in for the screen's title bar (R.id.title_bar
     * beside it), which it hides.
     */
    static class PageView extends ALiveStoreView {
        /**
         * Set by addTitle before getView returns, so it is already true when the page is attached.
         */
        boolean hasTitle;

        PageView(Context context) {
            super(context);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            ViewParent parent = getParent();
            // findViewById on the parent also searches the parent's other children, so a title bar
            // next to the page is found.
            if (hasTitle && parent instanceof View) {
                View bar = ((View) parent).findViewById(R.id.title_bar);
                if (bar != null) {
                    bar.setVisibility(GONE);
                }
            }
        }

        /**
         * The page itself is never added to blocks, so these life calls never reach it and are
         * left empty.
         */
        @Override
        public void onViewCreate() {
        }

        @Override
        public void onViewResume() {
        }

        @Override
        public void onViewStop() {
        }

        @Override
        public void onViewDestory() {
        }
    }
}
