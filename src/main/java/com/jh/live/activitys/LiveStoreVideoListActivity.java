/*
 * Lists a store's videos in a RecyclerView loaded by LiveStoreVideoListPresenter, which is built
 * with this activity; the public methods setState, refreshListView and the dialog helpers update
 * the screen. initView reads the extras (title, store id, icon, auth flag), and they must be read
 * before initViewOper creates the presenter with the store id and starts the first fetch.
 * Scrolling and the full-screen toggle both act on the adapter. After a user drag settles, a local
 * broadcast reaches VideoReceiver listeners. Full-screen mode hides the title bar, drops the side
 * margins and locks list scrolling until toggled back or Back is pressed.
 */
package com.jh.live.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jh.common.dialog.ProgressDialog;
import com.jh.fragment.JHFragmentActivity;
import com.jh.live.adapters.LiveStoreVideoListAdapter;
import com.jh.live.livegroup.model.LiveStoreVideoModel;
import com.jh.live.livegroup.netreceive.VideoReceiver;
import com.jh.live.livegroup.videoview.VerticalVideoView;
import com.jh.live.personals.LiveStoreVideoListPresenter;
import com.jh.live.views.CustomGridLayoutManager;
import com.jh.publicintelligentsupersion.utils.ProgressDialogUtils;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.publicintelligentsupersion.views.PbStateView;
import com.jh.publicintelligentsupersion.views.TitleBar;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 视频列表
 */
public class LiveStoreVideoListActivity extends JHFragmentActivity implements LiveStoreVideoListAdapter.OnLiveVideoListener, View.OnClickListener {

    private RecyclerView rcyVideoList;
    private TitleBar titleBar;
    private PbStateView viewState;
    private String storeId;//店铺id
    private String mTitle;//店铺名称
    private ProgressDialog progressDialog;
    private LiveStoreVideoListPresenter present;
    private int lastY;
    private int lastIndex;
    private LiveStoreVideoListAdapter adapter;
    private CustomGridLayoutManager layoutManager;
    private String storeIcon;
    /**
     * Defaults to 0 when the "flag" extra is missing; 0 makes refreshListView drop every item
     * whose liveLine is not 1.
     */
    private int mAuth;//权限

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets hardware acceleration on the window before setContentView inflates the layout.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        this.setContentView(R.layout.activity_livestore_videolist);
        // Order matters: initView fills storeId, which initViewOper passes to the presenter.
        initView();
        initViewOper();
        initListener();
    }

    private void initListener() {
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is told on resume and on pause; onStop does nothing beyond super.
        present.onViewResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        present.onViewStop();
    }

    private void initViewOper() {
        titleBar.setOnViewClick(new TitleBar.OnViewClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onCenterClick() {

            }
        });
        layoutManager = new CustomGridLayoutManager(this,1,false);
        rcyVideoList.setLayoutManager(layoutManager);
        rcyVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("--onScrollStateChanged--",""+newState);
                // The flag is set only by a user drag, so a fling that goes drag, settle, idle
                // sends one broadcast, while programmatic scrolls that never drag send none.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    adapter.setSrollerFlag(true);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter.getSrollerFlag()) {
                        adapter.setSrollerFlag(false);
                        // Same payload as startAllLive: the action, the flag extra and state true.
                        final Intent intent = new Intent(VideoReceiver.BROADCAST_ACTION);
                        intent.putExtra(VideoReceiver.BROADCAST_FLAG,VideoReceiver.BROADCAST_FLAG);
                        intent.putExtra(VideoReceiver.BROADCAST_STATE, true);
                        LocalBroadcastManager.getInstance(LiveStoreVideoListActivity.this).sendBroadcast(intent);
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // With a cache size of 0, views that scroll off screen are not held in the view cache and
        // are rebound from the recycled pool when they return.
        rcyVideoList.setItemViewCacheSize(0);
        present = new LiveStoreVideoListPresenter(this, storeId);
        getHttpData();
    }

    private void getHttpData() {
        // The dialog shown here is dismissed in setState, whichever state it sets.
        showDialogProgress();
        present.getVideoListData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        rcyVideoList = (RecyclerView) findViewById(R.id.rcy_video_list);
        titleBar = (TitleBar) findViewById(R.id.titlebar_file);
        viewState = (PbStateView) findViewById(R.id.view_state);
        mTitle = getIntent().getStringExtra("mTitle");
        storeId = getIntent().getStringExtra("storeId");
        storeIcon = getIntent().getStringExtra("storeIcon");
        mAuth = getIntent().getIntExtra("flag",0);
        titleBar.setTitle(mTitle);
    }

    public void showDialogProgress() {
        if (progressDialog == null) {
            // Created lazily on first use and reused for later loads.
            progressDialog = ProgressDialogUtils.getDialog(this, "加载中...");
        }
        progressDialog.show();
    }

    public void disMissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 设置缺省页的状态
     *
     * @param isShow 是否显示
     * @param isNet  是否为网络异常
     */
    public void setState(boolean isShow, boolean isNet) {
        // Showing the state view hides the list. isNet picks the no-network display, and otherwise
        // setNoDataShow(false) is called; both branches end by dismissing the loading dialog.
        if (isShow) {
            rcyVideoList.setVisibility(View.GONE);
            viewState.setVisibility(View.VISIBLE);
            if (isNet) {
                viewState.setNoNetWorkShow(true);
            } else {
                viewState.setNoDataShow(false);
            }
        } else {
            viewState.setVisibility(View.GONE);
            rcyVideoList.setVisibility(View.VISIBLE);
        }

        disMissDialog();
    }

    /**
     * 刷新列表
     */
    public void refreshListView(List<LiveStoreVideoModel.Datas> list) {
        // Filters the caller's list in place, walking backwards so a removal does not shift items
        // not yet visited. For example, liveLine values [1, 2, 1] with mAuth 0 lose index 1 and
        // leave [1, 1]. A null list skips the filter and goes to the adapter as is.
        if (list != null && mAuth == 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getLiveLine() != 1) {
                    list.remove(i);
                }
            }
        }
        // The first result creates and attaches the adapter; later results go through refreshData
        // on the same adapter.
        if (adapter == null) {
            adapter = new LiveStoreVideoListAdapter(this, list, storeId,storeIcon,mAuth);
            adapter.setOnFullClick(this);
            rcyVideoList.setAdapter(adapter);
        } else {
            adapter.refreshData(list);
        }
    }

    public void stopAllLive() {
        if (adapter != null) {
            // Calls stopVideo on each player the adapter holds in listVideo; nothing happens
            // before the first list arrives.
            for (VerticalVideoView video : adapter.listVideo) {
                video.stopVideo();
            }
        }
    }

    public void startAllLive() {
        // the list's players play again when told through VideoReceiver
        Intent intent = new Intent(VideoReceiver.BROADCAST_ACTION);
        intent.putExtra(VideoReceiver.BROADCAST_FLAG, VideoReceiver.BROADCAST_FLAG);
        intent.putExtra(VideoReceiver.BROADCAST_STATE, true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 列表跳转
     */
    public static void startVideoListActivity(Context context, String title, String storeId,String storeIcon,int flag) {
        Intent intent = new Intent(context, LiveStoreVideoListActivity.class);
        intent.putExtra("mTitle", title);
        intent.putExtra("storeId", storeId);
        intent.putExtra("storeIcon", storeIcon);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    public int getVideoIsPlaying(){
        if(adapter != null){
            return adapter.getVideoIsPlaying();
        }
        // Reports 0 until the first list has created the adapter.
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the network receiver held by the presenter.
        present.unRegisterNetReceive();
    }

    public void changeFullScreen(boolean isFull, int lastIndex) {
        // The base class receives the inverse of isFull.
        super.changeFullScreen(!isFull);
        // Leaving full screen calls setChangeScreen(false) last, while entering calls
        // setChangeScreen(true) before changScreen.
        if (!isFull) {
            adapter.changScreen(isFull);
            titleBar.setVisibility(View.VISIBLE);
            setFullView(isFull, lastIndex);
            adapter.setChangeScreen(false);
        } else {
            adapter.setChangeScreen(true);
            adapter.changScreen(isFull);
            titleBar.setVisibility(View.GONE);
            setFullView(isFull, lastIndex);
        }
    }

    @Override
    public void onFullClick(int lastIndex) {
        // isFullScreen is shared with onKeyDown, so a Back press toggles the same state as this
        // click.
        isFullScreen = !isFullScreen;
        changeFullScreen(isFullScreen, lastIndex);

    }

    public void setFullView(boolean isFull, int lastIndex) {
        // The cast requires the RecyclerView's parent in the layout to be a LinearLayout; any
        // other parent would throw ClassCastException.
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) rcyVideoList.getLayoutParams();
        if (isFull) {
            layout.leftMargin = 0;
            layout.rightMargin = 0;
        } else {
            // 12 dp is converted to pixels for each side; full screen sets both margins to 0.
            layout.leftMargin = TextUtil.dp2px(this, 12);
            layout.rightMargin = TextUtil.dp2px(this, 12);
        }
        rcyVideoList.setLayoutParams(layout);
        // The list can't be scrolled while a video fills the screen.
        layoutManager.setScrollEnabled(!isFull);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Starts false, so the first onFullClick enters full screen.
     */
    private boolean isFullScreen = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean iskeyDown = true;
        // In full screen, Back only leaves full screen and returns true, so the activity stays
        // open; otherwise the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
            isFullScreen = !isFullScreen;
            changeFullScreen(isFullScreen, lastIndex);
        } else {
            iskeyDown = super.onKeyDown(keyCode, event);
        }
        return iskeyDown;
    }
}
