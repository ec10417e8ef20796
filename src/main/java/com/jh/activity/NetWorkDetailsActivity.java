/*
 * Runs a network check for one camera named by the mac and no extras: it reads the Wi-Fi signal
 * level and swings a gauge needle, starts an upload through DownloadUtils, and polls the stream
 * speed for the key mac_no once a second through NetRequset. Results meet in mHandler, which also
 * receives the poll ticks and a 10.5 s timeout. Flags record which measurements are finished, and
 * showSuggest, once both are, chooses between the error panel and a verdict with advice. Every run
 * starts from startReStore, which requires Wi-Fi, and reStore resets all state before sending new
 * requests.
 */
package com.jh.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseToastV;
import com.jh.callback.SpeedCallback;
import com.jh.dto.GetOnLineSpeed;
import com.jh.utils.DownloadUtils;
import com.jh.utils.NetRequset;
import com.pelmedor.commonlib.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NetWorkDetailsActivity extends BaseActivity {
    private ImageView iv_back;
    private ImageView iv_wifi_point;
    private TextView tv_signal;
    private TextView tv_upload;
    //streams获取到的拉流速度指标
    private TextView tv_streamSpeed;
    private TextView tv_situation;
    private TextView tv_suggest;
    private LinearLayout ll_suggest_linear;
    private TextView tv_restore;
    private LinearLayout ll_normal;
    private LinearLayout ll_error;
    private TextView tv_restore_error;
    /**
     * Constructed in initData with mHandler, the handler that turns what 2 messages into upload
     * speeds.
     */
    private DownloadUtils mUtils;

    /**
     * Upload samples in Mbps, one per what 2 message, shown as their average. mStreamSpeeds holds
     * one value per successful poll reply, shown as their maximum.
     */
    private List<Double> mUpSpeeds;
    private List<Double> mStreamSpeeds;

    private final String UNIT_MBPS = "Mbps";
    private final String UNIT_KBS = "KB/s";
    private WifiManager mWifiManager = null;
    private String mStreamKey;
    /**
     * Counts successful poll replies in the current run; the eleventh reply ends the polling.
     * clearSpeed resets it to 0.
     */
    private int mGetStreamSpeedCon = 0;

    /**
     * Stream polling is done, set by the eleventh reply or by the timeout.
     */
    private boolean mIsGetStreamSpeedFinished = false;
    /**
     * Set once at least one upload speed has been recorded; without it showSuggest shows the error
     * panel.
     */
    private boolean mIsHaveUpSpeedFinished = false;
    /**
     * Upload phase is done, set by what 5, by what 7 after a recorded speed, or by the timeout.
     */
    private boolean mIsGetUpSpeedFinished = false;
    /**
     * Set after the timeout's final showSuggest call, so later replies no longer change the shown
     * numbers or verdict.
     */
    private boolean mIsOutTime = false;
    /**
     * Signal level from calculateSignalLevel with 4 levels, so 0 to 3; showSuggest treats 2 or
     * more as good signal.
     */
    private int mStrength;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面销毁，handler中message也全部销毁
        if (mHandler != null) {
            // Dropping all messages stops the one-second poll chain and the timeout from running
            // against a destroyed page.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Opens the page for one camera; initData joins mac and no into the stream key, e.g. mac "AA"
     * and no "7" give "AA_7". A missing extra is read as null and is joined as the text null.
     */
    public static void startActivity(Context mContext, String mac, String no) {
        Intent intent = new Intent(mContext, NetWorkDetailsActivity.class);
        intent.putExtra("mac", mac);
        intent.putExtra("no", no);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_details);
        // initView must come first because clearSpeed writes to the views, and initData must run
        // before startReStore because it creates the lists, mUtils and mStreamKey that reStore
        // uses.
        initView();
        initData();
        initListener();
        startReStore();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.plpl_return);
        iv_wifi_point = (ImageView) findViewById(R.id.details_pointer);
        tv_signal = (TextView) findViewById(R.id.details_signal_intensity);
        tv_upload = (TextView) findViewById(R.id.details_upload_speed);
        tv_streamSpeed = (TextView) findViewById(R.id.details_getline_speed);
        tv_situation = (TextView) findViewById(R.id.network_details_situation);
        tv_suggest = (TextView) findViewById(R.id.network_details_suggest);
        ll_suggest_linear = (LinearLayout) findViewById(R.id.details_suggest_linear);
        tv_restore = (TextView) findViewById(R.id.details_restore);
        ll_normal = (LinearLayout) findViewById(R.id.ll_normal);
        ll_error = (LinearLayout) findViewById(R.id.ll_error);
        tv_restore_error = (TextView) findViewById(R.id.tv_restore);
    }

    private void initData() {
        //获取传递过来的mac和no
        String mac = getIntent().getStringExtra("mac");
        String no = getIntent().getStringExtra("no");
        getKeyByID(mac, no);
        mUtils = new DownloadUtils(NetWorkDetailsActivity.this, mHandler);
        mUpSpeeds = new ArrayList<>();
        mStreamSpeeds = new ArrayList<>();
    }

    private void initListener() {
        // Both retry buttons, on the error panel and on the normal panel, start a fresh run in the
        // same way.
        tv_restore_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startReStore();
            }
        });
        tv_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startReStore();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void startReStore() {
        // Without Wi-Fi, the first attempt swaps to the error panel and later attempts while it is
        // shown only raise a toast; reStore is not reached.
        if (!isWifiConnected(this)) {
            if (ll_error.getVisibility() == View.VISIBLE) {
                BaseToastV.getInstance(this).showToastShort("请检查网络连接！");
            } else {
                ll_normal.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
            }
        } else {
            reStore();
        }
    }

    private void reStore() {
        // All lists, flags and the poll counter are reset, and an earlier run's pending polls and
        // upload messages dropped, before new requests start, so results from an earlier run are
        // not mixed into this one.
        clearSpeed();
        //重新开始超时计时
        mHandler.removeCallbacksAndMessages(null);
        // What 6 after 10.5 s forces both finished flags on, gives showSuggest one last call and
        // then freezes the display through mIsOutTime.
        mHandler.sendEmptyMessageDelayed(6, 10500L);
        ll_error.setVisibility(View.GONE);
        ll_normal.setVisibility(View.VISIBLE);
        // Signal level is read once per run, before the speed requests, so showSuggest later
        // compares against this run's mStrength.
        getWifiLevel();
        //获取上传速度
        mUtils.uploadFile();
        //获取拉流速度
        NetRequset.getSpeed(this, mStreamKey, mSpeedCallBack);
    }

    //清空相关速度、状态
    private void clearSpeed() {
        mUpSpeeds.clear();
        mStreamSpeeds.clear();

        mIsGetStreamSpeedFinished = false;
        mIsGetUpSpeedFinished = false;
        mIsHaveUpSpeedFinished = false;
        mIsOutTime = false;

        mGetStreamSpeedCon = 0;

        // Placeholders shown until the first samples arrive; tv_restore is left alone here because
        // pointRotate handles it.
        tv_signal.setText("0%");
        tv_upload.setText("-.--Mbps");
        tv_streamSpeed.setText("-.--KB/s");
        tv_situation.setText("");
        tv_suggest.setText("");
        ll_suggest_linear.setVisibility(View.GONE);
    }

    //显示上传速度的平均值
    private void showUpSpeed() {
        // After the timeout, late upload samples are still stored but no longer displayed.
        if (!mIsOutTime) {
            double upS = getAverageDouble(mUpSpeeds);
            // Averages above 2 Mbps are capped in the text, e.g. samples 1.8 and 3.0 average 2.4
            // and show >2Mbps.
            if (upS > 2) {
                tv_upload.setText(">2" + UNIT_MBPS);
            } else {
                tv_upload.setText(formatDouble(upS, UNIT_MBPS));
            }
        }
    }

    private void showStreamSpeed() {
        if (!mIsOutTime) {
            // The best reply so far is shown, not the latest: replies 0.5, 1.25 and 0.75 show
            // 1.25KB/s.
            double streamS = getMaxDouble(mStreamSpeeds);
            tv_streamSpeed.setText(formatDouble(streamS, UNIT_KBS));
        }
    }

    private void showSuggest() {
        // The timeout sets both flags before calling here and sets mIsOutTime only afterwards, so
        // that call still produces a verdict.
        if(mIsGetStreamSpeedFinished && mIsGetUpSpeedFinished && !mIsOutTime){
            //强度信号不显示在这里，这里只根据是否取到硬件速度来确定是否显示
            if (!mIsHaveUpSpeedFinished) {
                ll_error.setVisibility(View.VISIBLE);
                ll_normal.setVisibility(View.GONE);
                tv_restore.setVisibility(View.GONE);
            } else {
                double upS = getAverageDouble(mUpSpeeds);
                double streamS = getMaxDouble(mStreamSpeeds);

                String strUp = formatDouble(upS, UNIT_MBPS);

                if (upS > 2) {
                    tv_upload.setText(">2" + UNIT_MBPS);
                } else {
                    tv_upload.setText(strUp);
                }

                // upS is read back from the two-decimal text, so the thresholds below compare
                // rounded values; an average of 0.004 formats as 0.00 and counts as 0.
                upS = Double.parseDouble(strUp.replace(UNIT_MBPS, ""));

                String strStream = formatDouble(streamS, UNIT_KBS);
                tv_streamSpeed.setText(strStream);

                // A stream speed that rounds to zero means no stream arrived. If the signal level
                // is 0 and upload also rounds to zero, the error panel is shown; otherwise the
                // camera is reported as not pushing a stream, unless the error panel is already
                // up.
                if (Double.parseDouble(strStream.replace(UNIT_KBS, "")) <= 0.005) {
                    if (mStrength <= 0 && upS <= 0.005) {
                        ll_error.setVisibility(View.VISIBLE);
                        ll_normal.setVisibility(View.GONE);
                        tv_restore.setVisibility(View.GONE);
                    } else {
                        if (ll_error.getVisibility() != View.VISIBLE) {
                            ll_error.setVisibility(View.GONE);
                            ll_normal.setVisibility(View.VISIBLE);
                            tv_restore.setVisibility(View.VISIBLE);
                            tv_situation.setText("摄像机没有推流");
                            tv_suggest.setText("建议检查摄像机的网络配置");
                            ll_suggest_linear.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    // With a stream present, the verdict depends on a signal level of 2 or more
                    // and an upload of at least 0.5 Mbps; e.g. level 3 with 0.4 Mbps asks for more
                    // bandwidth, and level 1 with 0.8 Mbps asks for a stronger signal.
                    ll_error.setVisibility(View.GONE);
                    ll_normal.setVisibility(View.VISIBLE);
                    tv_restore.setVisibility(View.VISIBLE);
                    if (mStrength >= 2 && upS >= 0.5) {
                        tv_situation.setText("网络环境好，推流速度正常");
                        ll_suggest_linear.setVisibility(View.GONE);
                    } else if (mStrength >= 2 && upS < 0.5) {
                        tv_situation.setText("网络环境较差");
                        tv_suggest.setText("建议增强网络带宽，上行带宽至少达到0.5MBps");
                        ll_suggest_linear.setVisibility(View.VISIBLE);
                    } else if (mStrength < 2 && upS >= 0.5) {
                        tv_situation.setText("网络环境较差");
                        tv_suggest.setText("建议增强信号强度（信号强度至少为70%），可通过信号扩大器增强信号强度");
                        ll_suggest_linear.setVisibility(View.VISIBLE);
                    } else if (mStrength < 2 && upS < 0.5) {
                        tv_situation.setText("网络环境较差");
                        tv_suggest.setText("建议增强信号强度（信号强度至少为70%），可通过信号扩大器增强信号强度。建议增强网络带宽，上行带宽至少达到0.5MBps");
                        ll_suggest_linear.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    //获取wifi强度，并显示角度和百分比
    private void getWifiLevel() {
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        // 获取信号强度：0到-100的值，越大信号越满
        int level = wifiInfo.getRssi();
        //根据获得的信号强度计算信号等级
        mStrength = WifiManager.calculateSignalLevel(level, 4);
        pointRotate();
    }

    //UI显示wifi强度
    private void pointRotate() {
        final int i;
        // Maps the level to the gauge text and the needle's end angle in degrees: 3 gives 100% at
        // 80, 2 gives 50% at 0, 1 gives 25% at -50, and any other value gives 0% at -80.
        if (mStrength == 4) {
            tv_signal.setText("100%");
            i = 80;
        } else if (mStrength == 3) {
            tv_signal.setText("100%");
            i = 80;
        } else if (mStrength == 2) {
            tv_signal.setText("50%");
            i = 0;
        } else if (mStrength == 1) {
            tv_signal.setText("25%");
            i = -50;
        } else {
            tv_signal.setText("0%");
            i = -80;
        }
        //指针开始动画
        iv_wifi_point.post(new Runnable() {
            @Override
            public void run() {
                // Posting to the view defers this until after layout, so getWidth and getHeight
                // return real sizes; the needle sweeps from -90 degrees to the end angle over 10
                // s.
                ObjectAnimator animator = ObjectAnimator.ofFloat(iv_wifi_point, "rotation", -90f, i).setDuration(10000);
                int height = iv_wifi_point.getHeight();
                int width = iv_wifi_point.getWidth();
                // The pivot sits at the horizontal centre, 17 px above the bottom edge.
                iv_wifi_point.setPivotX(width / 2);
                iv_wifi_point.setPivotY(height - 17);
                animator.start();
                // tv_restore is hidden while the sweep runs, and a separate thread shows it again
                // after 15 s, which is 5 s after the sweep ends; it goes through runOnUiThread
                // because views may only be changed on the UI thread.
                if (animator.isRunning()) {
                    tv_restore.setVisibility(View.INVISIBLE);
                }
                Thread timer = new Thread() {
                    public void run() {
                        super.run();
                        try {
                            sleep(15000);
                            NetWorkDetailsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_restore.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                timer.start();
            }
        });
    }

    //创建handler对象并重写handler方法
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 3, a failed upload, changes nothing here; without any what 2 the run ends in
            // the error panel through what 7 or showSuggest.
            if (msg.what == 3) {
                //上传失败
            } else if (msg.what == 2) {
                //上传成功，获取上传速度
                mIsHaveUpSpeedFinished = true;
                Bundle bundle = msg.getData();//从message的data区域中，取出Bundle对象
                double upSuccessTime = bundle.getDouble("upTime");
                int fileLength = bundle.getInt("fileLength");
                // upTime is treated as milliseconds: bytes per ms times 1000 gives bytes per
                // second, and dividing by 1024 twice and multiplying by 8 gives Mbps. E.g. 1048576
                // bytes in 2000 ms give 524.288, then 524288, then 0.5, then 4 Mbps.
                double bytesPerMs = fileLength / upSuccessTime;
                double upSpeed = bytesPerMs * 1000 / 1024 / 1024 * 8;
                mUpSpeeds.add(upSpeed);
                showUpSpeed();
            } else if (msg.what == 4) {
                //拉流信息的间隔读取
                if (!isDestory()) {
                    // Each tick sends one request; the chain continues only if mSpeedCallBack
                    // queues this message again.
                    NetRequset.getSpeed(NetWorkDetailsActivity.this, mStreamKey, mSpeedCallBack);
                }
            } else if (msg.what == 5) {
                //上传信息读取完毕
                mIsGetUpSpeedFinished = true;
                showSuggest();
            } else if (msg.what == 6) {
                //获取信息超时
                mIsGetStreamSpeedFinished = true;
                mIsGetUpSpeedFinished = true;
                showSuggest();
                // From here on showUpSpeed, showStreamSpeed and showSuggest do nothing until
                // reStore clears the flag.
                mIsOutTime = true;
            } else if (msg.what == 7) {
                //上传的间隔的读取
                if (mIsHaveUpSpeedFinished) {
                    // With at least one upload speed, the upload phase counts as done; otherwise
                    // the page switches to the error panel at once, even while the stream is still
                    // being polled.
                    mIsGetUpSpeedFinished = true;
                    showSuggest();
                } else {
                    ll_normal.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    //保留两位小数
    private String formatDouble(double value, String units) {
        // Locale.US fixes the decimal point so that showSuggest can parse the text back with
        // Double.parseDouble. Zero formats as 0 and is padded to 0.00, and 3.14159 gives 3.14Mbps.
        DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        String str = df.format(value);
        if (str.equals("0")) {
            str += ".00";
        }
        return str + units;
    }

    private double getAverageDouble(List<Double> list) {
        // Returns 0 for a null or empty list; e.g. 1.0, 3.0 and 2.0 average 2.0.
        double average = 0;
        double all = 0;
        if (list != null && list.size() > 0) {
            for (double i : list) {
                all += i;
            }
            average = all / list.size();
        }
        return average;
    }

    //获取最大值
    private double getMaxDouble(List<Double> list) {
        // Starts at 0, so an empty list, or one holding only values of 0 or below, gives 0.
        double Maximum = 0;
        if (list != null && list.size() > 0) {
            for (double i : list) {
                if (i > Maximum) {
                    Maximum = i;
                }
            }
        }
        return Maximum;
    }

    private void getKeyByID(String mac, String no) {
        mStreamKey = mac + "_" + no;
    }

    private SpeedCallback<GetOnLineSpeed> mSpeedCallBack = new SpeedCallback<GetOnLineSpeed>() {
        @Override
        public void success(GetOnLineSpeed getOnLineSpeed) {
            // Only successful replies are counted. Once the count passes 10, or the timeout has
            // already marked the stream done, no new poll is queued and showSuggest is tried
            // instead.
            mGetStreamSpeedCon++;
            if (mGetStreamSpeedCon > 10 || mIsGetStreamSpeedFinished) {
                mIsGetStreamSpeedFinished = true;
                showSuggest();
            } else {
                // An unsuccessful reply adds no sample but still keeps the poll chain going. The
                // speed text is divided by 1024 and then by 8, e.g. 8192 becomes 1.0.
                if (getOnLineSpeed.getIsSuccess()) {
                    //取streamList的第一条speed的值
                    String speedB = getOnLineSpeed.getStreamList().get(0).getSpeed();
                    double streamsSpeed = Double.parseDouble(speedB) / 1024 / 8;
                    mStreamSpeeds.add(streamsSpeed);
                    showStreamSpeed();
                }
                // Each reply queues the next poll one second later through message 4, in place of
                // one already queued, so a reply of an earlier run joins this run's one poll chain.
                // The poll is skipped once isDestory() reports the page gone.
                mHandler.removeMessages(4);
                mHandler.sendEmptyMessageDelayed(4, 1000L);
            }
        }

        @Override
        public void fail(String message, boolean isNoNetWork) {
            // Failures queue the next poll without raising the count, so they never end the chain
            // by themselves.
            mHandler.removeMessages(4);
            mHandler.sendEmptyMessageDelayed(4, 1000L);
        }
    };

    public boolean isWifiConnected(Context context) {
        // Only the Wi-Fi network is checked; being connected over any other network counts as not
        // connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi.isConnected();
    }
}
