/*
 * Wires one WebView to its JHWebView: initWebView installs a view client, a chrome client and a
 * script bridge, and keeps both views. The view client reports load failures by event and toggles
 * the login overlay. The chrome client drives the progress bar and swaps in the video layout for
 * full-screen video. Picture requests from the page go through PageBridge to whichever
 * SelectSystemPhotoInterface is set when they arrive.
 */
package com.jh.jhwebview.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.event.WebReceivedErrorEvent;
import com.jh.jhwebview.fragment.SelectSystemPhotoInterface;
import com.jh.jhwebview.view.JHWebView;

/**
 * Sets up JHWebView's WebView: script on, links stay in the view, progress in the bar, a load
 * error posts WebReceivedErrorEvent, a page answering 401 shows the login overlay, full-screen
 * video goes into the video layout, and the page's script object "jhwebview" asks for pictures.
 */
public class JHWebViewManager {
    private WebView webView;
    private JHWebView jhWebView;
    private SelectSystemPhotoInterface mselectSystemPhotoInterface;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initWebView(WebView webView, final View nonVideoLayout, final View videoLayout,
                            final JHWebView jhWebView, final ProgressBar progressBar) {
        this.webView = webView;
        this.jhWebView = jhWebView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the link itself, so pages never open in
                // another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new load first hides the overlay, so a 401 overlay lasts only until the
                // next page starts.
                jhWebView.hideLoginView();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The fragment keeps this url for its retry.
                EventControler.getDefault().post(new WebReceivedErrorEvent(failingUrl));
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                // Only a 401 on the page itself counts; a 401 on an image or script inside the
                // page is ignored.
                if (request.isForMainFrame() && response.getStatusCode() == 401) {
                    jhWebView.showLoginView();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once loading reaches 100 and shows again below that.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                ((ViewGroup) videoLayout).addView(view);
                // Full-screen content replaces the normal layout; onHideCustomView removes it and
                // restores that layout.
                videoLayout.setVisibility(View.VISIBLE);
                nonVideoLayout.setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                ((ViewGroup) videoLayout).removeAllViews();
                videoLayout.setVisibility(View.GONE);
                nonVideoLayout.setVisibility(View.VISIBLE);
            }
        });
        // Pages call jhwebview.selectPicture(), takePicture() or takeFacePhoto(); only the
        // annotated bridge methods are reachable from script.
        webView.addJavascriptInterface(new PageBridge(), "jhwebview");
    }

    public void setMselectSystemPhotoInterface(SelectSystemPhotoInterface mselectSystemPhotoInterface) {
        this.mselectSystemPhotoInterface = mselectSystemPhotoInterface;
    }

    /**
     * A scanned code is opened in this view.
     */
    public void loadQrH5Url(String text) {
        jhWebView.loadUrl(text);
    }

    /**
     * Called by the page's script on a worker thread; each call moves to the main thread.
     */
    class PageBridge {
        @JavascriptInterface
        public void selectPicture() {
            run(0);
        }

        @JavascriptInterface
        public void takePicture() {
            run(1);
        }

        @JavascriptInterface
        public void takeFacePhoto() {
            run(2);
        }

        private void run(final int which) {
            // Bridge calls arrive on a WebView background thread; posting moves the work to the
            // main thread, where activities can be started.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Read once into a local, so the check and the call see the same listener;
                    // with none set, the request is dropped.
                    SelectSystemPhotoInterface select = mselectSystemPhotoInterface;
                    if (select == null) {
                        return;
                    }
                    // 0 is gallery, 1 camera thumbnail, any other value the face photo.
                    if (which == 0) {
                        select.selectFromGallery();
                    } else if (which == 1) {
                        select.selectFromCamera();
                    } else {
                        select.takeFacePhoto();
                    }
                }
            });
        }
    }
}
