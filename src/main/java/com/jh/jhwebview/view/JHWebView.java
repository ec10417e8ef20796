/*
 * Wraps a platform WebView in an inflated layout and forwards most calls to it, rewriting http
 * URLs to https in the loadUrl variants and loadDataWithBaseURL. Construction inflates the layout,
 * wires the retry and login overlays, registers on EventControler and hands the web view, both
 * video containers, this layout and the progress bar to a JHWebViewManager. Bus events arrive
 * through the two onEventMainThread methods: a WebEvent loads its string into the page, and a
 * WebReceivedErrorEvent blanks the page and shows the retry overlay, whose click posts a
 * RefrshJHWebEvent back on the bus. The public listener lists and the callback are only stored and
 * returned here.
 */
package com.jh.jhwebview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.event.WebReceivedErrorEvent;
import com.jh.jhwebview.fragment.SelectSystemPhotoInterface;
import com.jh.jhwebview.interfaces.IJHWebviewCallback;
import com.jh.jhwebview.morebutton.MoreButtonHelper;
import com.jh.jhwebview.utils.JHWebViewManager;
import com.jh.jhwebview.webgoback.IGoBackToNativePage;
import com.jh.log.Logger;
import com.jh.net.NetworkUtils;
import com.jh.webviewinterface.event.RefrshJHWebEvent;
import com.jh.webviewinterface.interfaces.IAddJsInterface;
import com.jh.webviewinterface.interfaces.IMoreButtonItemView;
import com.jh.webviewinterface.interfaces.IOnBackPressed;
import com.jh.webviewinterface.interfaces.IPageFinished;
import com.jh.webviewinterface.interfaces.IReplaceRightView;
import com.jh.webviewinterface.interfaces.IShouldOverrideUrlLoading;
import com.pelmedor.commonlib.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Layout that wraps a WebView with a progress bar, a "need login" overlay, a retry overlay and
 * video/non-video containers. It subscribes to the event bus from construction until it is
 * detached from the window, and again each time it is attached.
 */
public class JHWebView extends LinearLayout {

    private WebView mWebView;
    private MoreButtonHelper mMoreButtonHelper;
    private ProgressBar mProgressBar;
    private View nonVideoLayout;
    private View videoLayout;
    /**
     * Overlay shown by showLoginView; its button opens the login screen using the application
     * context.
     */
    private View custom_need_login;
    /**
     * Retry overlay shown after a WebReceivedErrorEvent; clicking it hides it and posts a refresh
     * event.
     */
    private View custom_content_loading_state;
    private Button btn_login;
    /**
     * Headers sent only by loadUrl(String); filled once in init with an ApplicationContext entry,
     * so its value is read once at construction.
     */
    Map<String, String> extraHeaders = new HashMap<String, String>();
    //标志js每次jhwebview函数调用时
    //先判断jhwebview是否销毁
    private boolean destroyed;
    /**
     * Created at the end of init; it stays null if an earlier step of init threw.
     */
    private JHWebViewManager jhWebViewManager;
    private IGoBackToNativePage mIGoBackToNativePage;
    /**
     * These lists are stored as given, not copied, and stay null until a setter runs; nothing in
     * this class iterates them.
     */
    public List<IOnBackPressed> backOperations;
    public List<IShouldOverrideUrlLoading> shoudOvers;
    public List<IPageFinished> pageFinisheds;
    public List<IAddJsInterface> addjsInterfaces;
    public List<IReplaceRightView> rightViews;
    public List<IMoreButtonItemView> moreButtonItemViews;
    /**
     * Forwards to the manager and does nothing if init failed before the manager was created.
     */
    public void setMselectSystemPhotoInterface(SelectSystemPhotoInterface mselectSystemPhotoInterface) {
        if (jhWebViewManager!=null){
            jhWebViewManager.setMselectSystemPhotoInterface(mselectSystemPhotoInterface);
        }
    }

    private IJHWebviewCallback jhWebviewCallback;
    private String tag;
    private String mainUrl;
    /**
     * Every constructor runs init(), so the layout, overlays and bus registration exist right
     * after construction.
     */
    public JHWebView(Context context) {
        super(context);
        init();
    }

    public JHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    @SuppressLint("NewApi")
    public JHWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
           // Registered first, so the view receives bus events even before it is attached to a
           // window.
           EventControler.getDefault().register(this);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.webviewpowebviewlayout, this, true);
            mWebView = (WebView)view.findViewById(R.id.webviewpo_webview);
            mProgressBar = (ProgressBar)view.findViewById(R.id.webProgress);
            nonVideoLayout = this.findViewById(R.id.nonVideoLayout);
            custom_content_loading_state = this.findViewById(R.id.custom_content_loading_state);
            custom_content_loading_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mWebView != null) {
                        hideLoadingState();
                        // The overlay only posts the refresh; reloading is left to whatever
                        // subscribes to RefrshJHWebEvent.
                        RefrshJHWebEvent event = new RefrshJHWebEvent();
                        EventControler.getDefault().post(event);
                    }
                }
            });
            custom_need_login = this.findViewById(R.id.custom_need_login);
            btn_login = (Button) this.findViewById(R.id.btn_login);
            btn_login.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startLogin(AppSystem.getInstance().getContext());
                }
            });
            videoLayout = this.findViewById(R.id.videoLayout);
            // loadUrl(String) sends this map on every call.
            extraHeaders.put("ApplicationContext", ContextDTO.getEncodedString());
            jhWebViewManager = new JHWebViewManager();
            // No other code in this class touches videoLayout, nonVideoLayout or the progress bar
            // after this, so their handling lies with the manager.
            jhWebViewManager.initWebView(mWebView, nonVideoLayout, videoLayout, this,mProgressBar);
        } catch (Exception e) {
            // Any exception during inflation or setup is logged and swallowed, so the constructor
            // still returns.
            Logger log = Logger.getLogger(JHWebView.class, "JHWebView");
            log.error(e.getMessage(), "Error inflating JHWebView", true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again a view that was detached and is attached once more; a repeat is ignored.
        EventControler.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in init() and onAttachedToWindow().
        EventControler.getDefault().unregister(this);
    }

    public void showLoginView() {
        custom_need_login.setVisibility(VISIBLE);
    }

    public void hideLoginView() {
        custom_need_login.setVisibility(GONE);
    }

    public void showLoadingState() {
        custom_content_loading_state.setVisibility(VISIBLE);
    }

    public void hideLoadingState() {
        custom_content_loading_state.setVisibility(GONE);
    }

    /**
     * 返回h5第一个历史记录页面
     */
    public void goBackFirstUrl() {
        // Steps back one history entry per iteration until canGoBack reports false; each step also
        // hides the retry overlay through goBack().
        while (canGoBack()) {
            goBack();
        }
    }

    /**
     * 加载webView的url <br>
     * 调用view.loadUrl(url, extraHeaders);加载url
     *
     * @see android.webkit.WebView#loadUrl(String)
     */
    public void loadUrl(String url) {
        //帮助Android webview 加载https页面
        url = NetworkUtils.replaceHttpToHttps(url);
        // Only this overload adds extraHeaders; loadUrlNoHeaders sends none and the Map overload
        // sends only the caller's headers.
        mWebView.loadUrl(url, extraHeaders);
    }

    /**
     * Applies the background to the inner WebView instead of this layout.
     */
    @Override
    public void setBackgroundResource(int resid) {
        mWebView.setBackgroundResource(resid);
    }

    /**
     * 加载webView的url <br>
     * 调用WebView.loadUrl(String url)加载url，不带额外请求头
     *
     * @param url 路径
     * @see android.webkit.WebView#loadUrl(String)
     */
    public void loadUrlNoHeaders(String url) {
        //帮助Android webview 加载https页面
        url = NetworkUtils.replaceHttpToHttps(url);
        mWebView.loadUrl(url);
    }

    /**
     * 加载webView的url <br>
     * 调用WebView.loadUrl(String url, Map<String, String> additionalHttpHeaders)加载url
     *
     * @param url
     * @param additionalHttpHeaders
     * @see android.webkit.WebView#loadUrl(String, Map)
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        //帮助Android webview 加载https页面
        url = NetworkUtils.replaceHttpToHttps(url);
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * 默认的写入webview <br>
     * WebView.loadData(String data, String mimeType, String encoding)
     *
     * @param data
     * @param mimeType
     * @param encoding
     * @see android.webkit.WebView#loadData(String, String, String)
     */
    public void loadData(String data, String mimeType, String encoding) {
        // No https rewriting here, unlike the other load methods; the arguments are passed through
        // unchanged.
        mWebView.loadData(data, mimeType, encoding);
    }

    /**
     * 把url 数据写入到webview
     *
     * @see android.webkit.WebView#loadDataWithBaseURL(String, String, String, String, String)
     */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        //帮助Android webview 加载https页面
        baseUrl = NetworkUtils.replaceHttpToHttps(baseUrl);
        // historyUrl goes through the same rewrite as baseUrl.
        historyUrl = NetworkUtils.replaceHttpToHttps(historyUrl);
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Destroys the inner WebView but leaves the destroyed flag untouched; callers set that
     * separately through setDestroy.
     */
    public void destroyView() {
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * Returns the flag set by setDestroy, not whether destroyView ran.
     */
    public boolean destroy () {
        return destroyed;
    }

    public void setDestroy (boolean destroy) {
        this.destroyed = destroy;
    }

    public void setJhWebviewCallback(IJHWebviewCallback jhWebviewCallback) {
        this.jhWebviewCallback = jhWebviewCallback;
    }

    public IJHWebviewCallback getJhWebviewCallback() {
        return jhWebviewCallback;
    }

    public void addJavascriptInterface(Object obj, String interfaceName) {
        mWebView.addJavascriptInterface(obj, interfaceName);
    }

    public String getTitle() {
        return mWebView.getTitle();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        // Hides the retry overlay first so an error overlay from the current page does not stay
        // over the previous one.
        hideLoadingState();
        mWebView.goBack();
    }

    /**
     * IOnBackPressed
     *
     * @return
     */
    public List<IOnBackPressed> getBackOperations() {
        return backOperations;
    }

    /**
     * IOnBackPressed
     *
     * @param backOperations
     */
    public void setBackOperations(List<IOnBackPressed> backOperations) {
        this.backOperations = backOperations;
    }

    /**
     * IShouldOverrideUrlLoading
     *
     * @return
     */
    public List<IShouldOverrideUrlLoading> getShoudOvers() {
        return shoudOvers;
    }

    /**
     * IShouldOverrideUrlLoading
     *
     * @param shoudOvers
     */
    public void setShoudOvers(List<IShouldOverrideUrlLoading> shoudOvers) {
        this.shoudOvers = shoudOvers;
    }

    /**
     * IPageFinished
     *
     * @return
     */
    public List<IPageFinished> getPageFinisheds() {
        return pageFinisheds;
    }

    /**
     * IPageFinished
     *
     * @param pageFinisheds
     */
    public void setPageFinisheds(List<IPageFinished> pageFinisheds) {
        this.pageFinisheds = pageFinisheds;
    }

    public String getCurrentUrl() {
        return mWebView.getUrl();
    }

    /**
     * IAddJsInterface
     *
     * @return
     */
    public List<IAddJsInterface> getAddjsInterfaces() {
        return addjsInterfaces;
    }

    /**
     * IAddJsInterface
     *
     * @param addjsInterfaces
     */
    public void setAddjsInterfaces(List<IAddJsInterface> addjsInterfaces) {
        this.addjsInterfaces = addjsInterfaces;
    }

    /**
     * IReplaceRightView
     *
     * @return
     */
    public List<IReplaceRightView> getRightViews() {
        return rightViews;
    }

    /**
     * IReplaceRightView
     *
     * @param rightViews
     */
    public void setRightViews(List<IReplaceRightView> rightViews) {
        this.rightViews = rightViews;
    }

    public List<IMoreButtonItemView> getMoreButtonItemViews() {

        return moreButtonItemViews;
    }

    public void setMoreButtonItemViews(List<IMoreButtonItemView> moreButtonItemViews) {
        this.moreButtonItemViews = moreButtonItemViews;
    }


    /**
     * Runs on the main thread for each WebEvent; the string is loaded as-is, without the https
     * rewrite, and a null or empty string is ignored.
     */
    public void onEventMainThread(WebEvent event) {
        if (mWebView != null) {
            if (!TextUtils.isEmpty(event.getJsToWeb()))
                mWebView.loadUrl(event.getJsToWeb());
        }
    }

    /**
     * Replaces the current page with an empty title and body through a javascript: URL, then shows
     * the retry overlay.
     */
    public void onEventMainThread(WebReceivedErrorEvent event) {
        //error_page
        mWebView.loadUrl("javascript:document.title.innerText='';document.body.innerHTML='';");
        showLoadingState();
    }

    public void clearCache(boolean includeDiskFiles) {
        mWebView.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        mWebView.clearHistory();
    }

    /**
     * Overrides View.getTag with a String return, so it yields only what setTag(String) stored;
     * View.setTag(Object) writes a different slot and is not seen here.
     */
    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        // The URL is stored already rewritten to https, so getMainUrl returns the rewritten form.
        this.mainUrl = NetworkUtils.replaceHttpToHttps(mainUrl);
    }

    public void goBackToNativePage() {
        // History is cleared even when no go-back handler is set.
        clearHistory();
        if(mIGoBackToNativePage != null) {
            mIGoBackToNativePage.goBackToNativePage();
        }
    }

    public void setIGoBackToNativePage(IGoBackToNativePage iGoBackToNativePage) {
        this.mIGoBackToNativePage = iGoBackToNativePage;
    }

    public MoreButtonHelper getMoreButtonHelper() {
        return mMoreButtonHelper;
    }

    public void setMoreButtonHelper(MoreButtonHelper mMoreButtonHelper) {
        this.mMoreButtonHelper = mMoreButtonHelper;
    }
    
    /**
     * Holds one-shot data keyed by tag between setTempLongData and getTempLongDataByTag.
     */
    private HashMap<String, String> urlLongDataMap = new HashMap<String, String>();
    
    public String getTempLongDataByTag(String tag) {
        
        // Reading removes the entry: after setTempLongData("a", d) the first call returns d and a
        // second returns null; setting the same tag twice keeps only the last value.
        return urlLongDataMap.remove(tag);
    }
    
    public void setTempLongData(String tag, String data) {

        urlLongDataMap.put(tag, data);
    }

    /**
     * Delegates to the manager created in init.
     */
    public void loadQrH5Url(String text) {
        jhWebViewManager.loadQrH5Url(text);
    }
}
