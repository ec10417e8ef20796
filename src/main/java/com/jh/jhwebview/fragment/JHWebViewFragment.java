/*
 * Hosts one JHWebView per view lifetime: onCreateView applies the page data and starts loading,
 * and events are received until onDestroyView. A load error is kept so that a RefrshJHWebEvent
 * reloads the failed page. Gallery and camera requests only start system screens; a face photo
 * goes to a cache file that startFaceUp uploads, passing the resulting url back to the page.
 */
package com.jh.jhwebview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseToastV;
import com.jh.common.cache.FileCache;
import com.jh.common.upload.UpLoadService;
import com.jh.common.upload.UploadListener;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.activity.JHWebViewCameraActivity;
import com.jh.jhwebview.event.WebReceivedErrorEvent;
import com.jh.jhwebview.view.JHWebView;
import com.jh.util.GUID;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.event.RefrshJHWebEvent;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * Shows the page of the JHWebViewData in argument PASSDATA in a JHWebView. Back goes back in the
 * page, then closes the screen; the retry overlay reloads the page that failed. Picture requests
 * of the page start the gallery (request 100), the camera thumbnail (101) or the web camera (2015)
 * for the activity, which uploads the result.
 */
public class JHWebViewFragment extends Fragment implements SelectSystemPhotoInterface {
    private JHWebView jhWebView;
    private JHWebViewData data;
    /**
     * Set by the latest load error and never cleared, so every later retry reloads that url rather
     * than the main one.
     */
    private String failingUrl;
    /**
     * Path chosen by the latest takeFacePhoto; null until then, which makes startFaceUp do
     * nothing.
     */
    private String faceFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        jhWebView = new JHWebView(getActivity());
        jhWebView.setMselectSystemPhotoInterface(this);
        // Without arguments or PASSDATA the view is still returned, but blank and with no main
        // url.
        data = getArguments() == null ? null
                : (JHWebViewData) getArguments().getSerializable(JHWebviewConstants.PASSDATA);
        if (data != null) {
            if (!TextUtils.isEmpty(data.getTitle())) {
                getActivity().setTitle(data.getTitle());
            }
            jhWebView.setTag(data.getTag());
            jhWebView.setMainUrl(data.getUrl());
            if (!TextUtils.isEmpty(data.getUrl())) {
                jhWebView.loadUrl(data.getUrl());
            }
        }
        EventControler.getDefault().register(this);
        return jhWebView;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the view is destroyed so no event reaches a destroyed view.
        EventControler.getDefault().unregister(this);
        jhWebView.destroyView();
        super.onDestroyView();
    }

    public JHWebView getJhWebView() {
        return jhWebView;
    }

    public void back() {
        if (jhWebView != null && jhWebView.canGoBack()) {
            jhWebView.goBack();
        } else {
            getActivity().finish();
        }
    }

    public void onEventMainThread(WebReceivedErrorEvent event) {
        failingUrl = event.getFailingUrl();
    }

    public void onEventMainThread(RefrshJHWebEvent event) {
        // Example: after an error on page B with main url A, a retry loads B; with no error
        // recorded it reloads A; with neither, nothing happens.
        String url = TextUtils.isEmpty(failingUrl) ? jhWebView.getMainUrl() : failingUrl;
        if (!TextUtils.isEmpty(url)) {
            jhWebView.loadUrl(url);
        }
    }

    public void loadQrH5Url(String text) {
        jhWebView.loadQrH5Url(text);
    }

    @Override
    public void selectFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Started from the activity, so the result arrives in the activity's onActivityResult, not
        // in this fragment's.
        getActivity().startActivityForResult(intent, 100);
    }

    @Override
    public void selectFromCamera() {
        getActivity().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 101);
    }

    @Override
    public void takeFacePhoto() {
        // A millisecond timestamp keeps names apart, e.g. 1234_face.jpg in the image cache folder.
        faceFile = FileCache.getInstance(getActivity()).getLocalFileAbsoluteName(
                System.currentTimeMillis() + "_face.jpg", FileCache.FileEnum.IMAGE);
        JHWebViewCameraActivity.startActivity(getActivity(), faceFile);
    }

    /**
     * Uploads the face photo that the web camera wrote and hands its url to the page.
     */
    public void startFaceUp() {
        if (faceFile == null) {
            return;
        }
        UpLoadService.getInstance().executeUploadTask(faceFile, GUID.getGUID(), new UploadListener() {
            @Override
            public void success(String filePath, String uploadSrc) {
                JsonObject json = new JsonObject();
                json.addProperty("url", uploadSrc);
                json.addProperty("name", new java.io.File(filePath).getName());
                // Backslashes are doubled before quotes are escaped so the JSON fits inside a
                // single-quoted script string; a name it's.jpg arrives as it\'s.jpg. In the other
                // order, the backslashes added for quotes would be doubled as well.
                jhWebView.loadUrl("javascript:uploadPic('"
                        + json.toString().replace("\\", "\\\\").replace("'", "\\'") + "')");
            }

            @Override
            public void setUploadedSize(float uploadedSize) {
            }

            @Override
            public void setUpAllSize(float allSize) {
            }

            @Override
            public void failed(String filePath, Exception e) {
                // The upload may end after the fragment has left its activity; then no toast is
                // shown.
                if (getActivity() != null) {
                    BaseToastV.getInstance(getActivity()).showToastShort("上传失败 请确保网络畅通");
                }
            }
        });
    }
}
