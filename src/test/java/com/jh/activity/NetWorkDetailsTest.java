/*
 * Checks the network-diagnosis screen against the web stub. With Wi-Fi connected, the screen
 * measures signal, upload speed and a camera's stream speed, then shows a verdict text; without
 * Wi-Fi it shows an error block, and retry runs the check again. wifi() sets the shadow
 * connectivity and Wi-Fi state before a screen opens, open() launches the screen for a camera MAC,
 * and verdict() advances the main clock until the verdict appears. The run mixes background
 * uploads with timed polls, so the clock moves in steps rather than all at once.
 */
package com.jh.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelmedor.commonlib.R;
import com.solberia.APP123.TestSupport;
import com.solberia.stub.WebStub;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NetWorkDetailsTest {

    @BeforeClass
    public static void server() {
        // Started once for the class; the screens' requests go to it.
        WebStub.start();
    }

    /**
     * Marks the Wi-Fi network connected or disconnected and sets RSSI to -50 dBm, which the first
     * test expects to read as 100%.
     */
    private static void wifi(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-50);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private static Activity open(String mac) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The second starter argument is "1" in every test.
        NetWorkDetailsActivity.startActivity(caller, mac, "1");
        return Robolectric.buildActivity(NetWorkDetailsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Lets the uploads and stream polls run while the clock moves on, until the verdict shows. */
    private static String verdict(Activity a) {
        final TextView situation = a.findViewById(R.id.network_details_situation);
        TestSupport.waitFor(() -> {
            // Each step moves the clock 200 ms and runs due work; the loop ends as soon as the
            // verdict view holds any text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return situation.length() > 0;
        });
        return situation.getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void wifiDiagnosisMeasuresSignalUploadAndCameraStream() {
        wifi(true);
        Activity a = open("00:11:22:33:44:55");
        assertEquals("100%", text(a, R.id.details_signal_intensity));
        assertEquals("网络环境好，推流速度正常", verdict(a));
        // the fastest of the camera's samples: 163840 bit/s
        assertEquals("20KB/s", text(a, R.id.details_getline_speed));
        // A good verdict keeps the suggestion block hidden.
        assertEquals(View.GONE, a.findViewById(R.id.details_suggest_linear).getVisibility());
    }

    @Test
    public void commaDecimalLocaleStillGivesTheVerdict() {
        Locale locale = Locale.getDefault();
        // The German locale formats decimals with a comma; the verdict must not depend on the
        // default number format.
        Locale.setDefault(Locale.GERMANY);
        try {
            wifi(true);
            assertEquals("网络环境好，推流速度正常", verdict(open("00:11:22:33:44:55")));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void retryWhilePollsArePendingStartsOneFreshRun() throws InterruptedException {
        // the signal needle's 10 s animation would move the clock past the run in one step
        ValueAnimator.setDurationScale(0f);
        try {
            wifi(true);
            Activity a = open("00:11:22:33:44:55");
            // Waits until the first stream figure replaces the placeholder, so the retry lands
            // while the first run's polls are still pending.
            TestSupport.waitFor(() -> !"-.--KB/s".equals(text(a, R.id.details_getline_speed)));
            a.findViewById(R.id.tv_restore).performClick();
            // one poll a second: eleven replies (or the 10.5 s timeout) come before the verdict
            for (int i = 0; i < 35; i++) {
                // 35 steps of 200 ms move the clock 7 s, and the 50 ms real sleeps let the upload
                // threads progress; a fresh run needs eleven one-second polls, so any verdict
                // shown by now would have to come from the first run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            assertEquals("", text(a, R.id.network_details_situation));
            assertEquals("网络环境好，推流速度正常", verdict(a));
        } finally {
            ValueAnimator.setDurationScale(1f);
        }
    }

    @Test
    public void cameraThatPushesNoStream() {
        wifi(true);
        // This camera pushes no stream, so the speed reads 0.00KB/s and the suggestion block
        // shows.
        Activity a = open("00:00:00:00:00:00");
        assertEquals("摄像机没有推流", verdict(a));
        assertEquals("0.00KB/s", text(a, R.id.details_getline_speed));
        assertEquals(View.VISIBLE, a.findViewById(R.id.details_suggest_linear).getVisibility());
    }

    @Test
    public void withoutWifiTheErrorShowsAndRetryRunsAgain() {
        wifi(false);
        Activity a = open("00:11:22:33:44:55");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_error).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_normal).getVisibility());
        a.findViewById(R.id.tv_restore).performClick();
        // Retry while still disconnected only shows a toast and keeps the error block.
        assertEquals("请检查网络连接！", ShadowToast.getTextOfLatestToast());

        wifi(true);
        a.findViewById(R.id.tv_restore).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_normal).getVisibility());
        assertEquals("网络环境好，推流速度正常", verdict(a));
    }
}
