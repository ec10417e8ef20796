/*
 * Shows the goods' description HTML in a WebView built in code. initData reads the shared model's
 * goods, so setmModel, onCreateView and the detail load must all come before it.
 */
package com.jh.qgpgoodscomponentnew.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jh.qgpgoodscomponentnew.control.QGPGoodsDetailsController;
import com.jh.qgpgoodscomponentnew.model.QGPGoodsDetailsModel;

/**
 * The second page of the goods detail: the goods' description (HTML).
 */
public class QGPGoodsDetailWebFragment extends Fragment {
    private QGPGoodsDetailsModel mModel;
    private QGPGoodsDetailsController mController;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        return webView;
    }

    /** Shows the description once the page is pulled to. */
    public void initData() {
        // A null DetailHtml is loaded as an empty page rather than passed on.
        String html = mModel.getGoodsDetailInfo().DetailHtml;
        // With a null base URL, relative links in the HTML have nothing to resolve against.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    public void setmModel(QGPGoodsDetailsModel mModel) {
        this.mModel = mModel;
    }

    public void setmController(QGPGoodsDetailsController mController) {
        this.mController = mController;
    }
}
