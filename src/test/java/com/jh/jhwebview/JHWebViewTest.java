/*
 * Exercises the web view screen, launched through JHWebReflection. It covers the first load with
 * its session header and title, http-to-https rewriting and the back key. It also covers bus
 * events, load and HTTP error states, and picture uploads from the gallery, a camera thumbnail and
 * the built-in camera screen. Finally it checks how other activity results are passed on. Every
 * test calls open first, which stores the activity and its WebView in fields the helpers read.
 * Results reach the page as javascript: loads, which the shadow reports as the last loaded url.
 */
package com.jh.jhwebview;

import static com.solberia.APP123.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.jh.common.app.application.AddressConfig;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.activity.JHWebViewCameraActivity;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.jhwebview.qrcode.QrCodeController;
import com.jh.jhwebview.userlogin.event.CloseEvent;
import com.jh.templateinterface.event.OnActivityResultEvent;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;
import com.solberia.stub.WebStub;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JHWebViewTest {
    /**
     * Static and reset by every open call to the stub's page address; tests compare loaded urls
     * against it.
     */
    private static String page;
    private JHWebViewActivity activity;
    private WebView web;

    @BeforeClass
    public static void startStub() {
        WebStub.start();
    }

    private JHWebViewActivity open(String url) {
        // Built from the CBCAddress entry so it points at the stub started in startStub.
        page = AddressConfig.getInstance().getAddress("CBCAddress") + "web/page.html";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launches through the public entry point so the intent carries what it adds; a null url
        // opens the stub page.
        JHWebReflection.startJHWebview(host, new JHWebViewData(url == null ? page : url, "页面"));
        activity = Robolectric.buildActivity(JHWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        web = activity.findViewById(R.id.webviewpo_webview);
        return activity;
    }

    private JHWebViewFragment fragment() {
        return (JHWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.jhwebviewactivityroot);
    }

    private String lastUrl() {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Waits for the page's uploadPic and returns the bytes at the url it was given. */
    private byte[] uploadedToPage() throws Exception {
        // Polls until the last load is the page's uploadPic call.
        waitFor(() -> lastUrl().startsWith("javascript:uploadPic("));
        String url = lastUrl().replaceAll(".*\"url\":\"([^\"]+)\".*", "$1");
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void opensThePageWithSessionHeaderAndTitle() {
        open(null);
        assertEquals(page, lastUrl());
        // The first load must carry the ApplicationContext header.
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("ApplicationContext"));
        assertEquals("页面", activity.getTitle().toString());
        android.widget.ProgressBar progress = activity.findViewById(R.id.webProgress);
        // The chrome client is called directly as a loading page would: 40 should move the bar and
        // 100 should hide it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        // A second launcher in another package must also target JHWebViewActivity.
        Intent viaGoods = com.jh.qgp.refelect.JHWebReflection.getJHWebViewActIntent(activity, new JHWebViewData(page, "t"));
        assertEquals(JHWebViewActivity.class.getName(), viaGoods.getComponent().getClassName());
    }

    @Test
    public void remoteHttpTurnsToHttps() {
        open("http://news.example/a.html");
        assertEquals("https://news.example/a.html", lastUrl());
    }

    @Test
    public void backGoesBackInThePageThenCloses() {
        open(null);
        ShadowWebView sw = shadowOf(web);
        // With history, back steps back once in the page and keeps the screen; without history,
        // back finishes the activity.
        sw.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, sw.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        sw.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scriptEventRunsInThePageAndCloseEventCloses() {
        open(null);
        // Bus events reach the screen on the main thread, so the url and finishing are polled, not
        // asserted at once.
        EventControler.getDefault().post(new WebEvent("javascript:refresh()"));
        waitFor(() -> "javascript:refresh()".equals(lastUrl()));
        EventControler.getDefault().post(new CloseEvent());
        waitFor(() -> activity.isFinishing());
    }

    @Test
    public void loadErrorShowsRetryWhichReloadsTheFailedPage() {
        open(null);
        View retry = activity.findViewById(R.id.custom_content_loading_state);
        // Error -2 for a url other than the page shows the retry view. Clicking it must reload
        // that failing url, not the page, and hide the view again.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", page + "?x=1");
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        retry.performClick();
        waitFor(() -> (page + "?x=1").equals(lastUrl()));
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void pageNeedingLoginShowsLoginWhoseButtonOpensLogin() {
        open(null);
        View login = activity.findViewById(R.id.custom_need_login);
        assertEquals(View.GONE, login.getVisibility());
        // A 401 on a main-frame request shows the login view; mainFrame supplies isForMainFrame
        // true.
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, mainFrame(page),
                new WebResourceResponse("text/html", "utf-8", 401, "Unauthorized", null, null));
        assertEquals(View.VISIBLE, login.getVisibility());
        activity.findViewById(R.id.btn_login).performClick();
        // Login is started from the application, so the application's shadow is checked, not the
        // activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.jh.common.login.ZSHLoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void galleryAndThumbnailPicturesAreUploadedToThePage() throws Exception {
        open(null);
        fragment().selectFromGallery();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 400 by 300 JPEG is written so the fragment can read the picked file.
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns the file as if the gallery picker had chosen it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(uploadedToPage().length > 0);

        fragment().selectFromCamera();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Resets the last loaded url so the second uploadedToPage cannot pick up the first
        // upload's call.
        web.loadUrl("about:blank");
        // The camera result carries a thumbnail Bitmap in the "data" extra instead of a file.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        assertTrue(uploadedToPage().length > 0);
    }

    @Test
    public void pictureWithoutPathFailsWithToast() {
        open(null);
        fragment().selectFromGallery();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/404")));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(page, lastUrl());
    }

    @Test
    public void webCameraPhotoIsWrittenThenUploadedToThePage() throws Exception {
        open(null);
        fragment().takeFacePhoto();
        Intent camIntent = shadowOf(activity).getNextStartedActivity();
        // The camera intent names its output file in the "fileName" extra, checked after the
        // shutter click.
        JHWebViewCameraActivity camera = Robolectric.buildActivity(JHWebViewCameraActivity.class, camIntent).setup().get();
        SurfaceView surface = camera.findViewById(R.id.my_camera_surface);
        SurfaceHolder holder = surface.getHolder();
        // The shadow surface fires no callbacks itself, so each is called by hand to start the
        // preview.
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        // the screen goes to the background and back: its surface is destroyed and made again
        for (SurfaceHolder.Callback cb : new java.util.ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            cb.surfaceDestroyed(holder);
        }
        for (SurfaceHolder.Callback cb : new java.util.ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            cb.surfaceCreated(holder);
        }
        // The shutter should write the file, set RESULT_OK and finish the camera screen.
        camera.findViewById(R.id.my_camera_bt).performClick();
        assertTrue(new File(camIntent.getStringExtra("fileName")).length() > 0);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // Null data: the upload is expected to use the file the fragment named earlier.
        shadowOf(activity).receiveResult(camIntent, Activity.RESULT_OK, null);
        assertTrue(uploadedToPage().length > 0);
    }

    @Test
    public void otherResultsAreHandedOnOrLoaded() {
        open(null);
        final OnActivityResultEvent[] got = new OnActivityResultEvent[1];
        // Subscribes through its public onEventMainThread taking OnActivityResultEvent.
        Object subscriber = new Object() {
            public void onEventMainThread(OnActivityResultEvent e) {
                got[0] = e;
            }
        };
        EventControler.getDefault().register(subscriber);
        Intent office = new Intent("office");
        // Request code 10 with result code 7 is not one the fragment handles, so it should be
        // posted on the bus with the same intent.
        activity.startActivityForResult(office, 10);
        shadowOf(activity).receiveResult(office, 7, office);
        waitFor(() -> got[0] != null);
        EventControler.getDefault().unregister(subscriber);
        assertEquals(7, got[0].getResultCode());
        assertSame(office, got[0].getIntent());

        Intent scan = new Intent("scan");
        // A QR_REQUEST result loads the scanned text from "result_qrcode" straight into the web
        // view.
        activity.startActivityForResult(scan, QrCodeController.QR_REQUEST);
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result_qrcode", page + "?qr=1"));
        assertEquals(page + "?qr=1", lastUrl());
    }

    /**
     * A minimal main-frame GET request with no headers, enough for onReceivedHttpError.
     */
    private static WebResourceRequest mainFrame(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
