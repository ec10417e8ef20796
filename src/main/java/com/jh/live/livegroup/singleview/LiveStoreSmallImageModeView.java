/*
 * Shows a store-detail banner image that may link to a web page, or hides the whole view when
 * there is no image. The full constructor requests the image data; on success with a non-empty
 * image URL it inflates the layout and sizes the image to the screen width through a Fresco
 * controller. A click handler is attached when a link URL exists. If the link carries
 * placeholders, the store's base info is requested from the model, and isGetSuccess stays false
 * until getStoreBaseInfoSuccessed stores it; clicks act only while isGetSuccess is true. A click
 * opens the link in the web view, with the placeholders first replaced by values from baseInfo.
 */
package com.jh.live.livegroup.singleview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jh.app.util.BaseToastV;
import com.jh.live.fragments.callbacks.ICustomStoreBaseInfo;
import com.jh.live.livegroup.impl.ALiveStoreView;
import com.jh.live.models.LiveStoreDetailModel;
import com.jh.live.tasks.dtos.requests.ReqStoreDetailSmallImage;
import com.jh.live.tasks.dtos.results.GetCustomStoreRes;
import com.jh.live.tasks.dtos.results.ResStoreDetailSmallImage;
import com.jh.live.utils.HttpUtils;
import com.jh.publicintelligentsupersion.task.callbacks.ICallBack;
import com.jh.publicintelligentsupersion.utils.HttpUtil;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

/**
 * 门店详情 小图
 *
 */
public class LiveStoreSmallImageModeView extends ALiveStoreView implements ICustomStoreBaseInfo {

    private Context context;

    private SimpleDraweeView image;
    private LiveStoreDetailModel mDetailModel;
    /**
     * Image address from the response; an empty value hides the view.
     */
    private String url;
    /**
     * Link opened on click; it may contain a jhParams=[...] list of placeholder names.
     */
    private String web;
    /**
     * Set only by getStoreBaseInfoSuccessed; while it is null, replaceParamters returns the link
     * without appended values.
     */
    private GetCustomStoreRes baseInfo;
    /**
     * Gate for clicks. It is true at once when the link has no placeholders, and otherwise only
     * after the base info arrives; a failed base-info request leaves it false, so clicks do
     * nothing.
     */
    private boolean isGetSuccess;

    public LiveStoreSmallImageModeView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sets the inherited type and hight, then starts the request right away. Nothing is inflated
     * until the response arrives, so until then the view has no children.
     */
    public LiveStoreSmallImageModeView(Context context,int type, int hight, LiveStoreDetailModel detailModel) {
        this(context);
        this.type = type;
        this.hight = hight;
        this.mDetailModel = detailModel;
        getSmallImageData();
    }

    private void getSmallImageData() {
        ReqStoreDetailSmallImage requst = new ReqStoreDetailSmallImage();
        requst.setStoreId(mDetailModel.getStoreId());
        HttpUtil.getHttpData(requst, HttpUtils.getStoreDetailSmallImage(),
                new ICallBack<ResStoreDetailSmallImage>() {
                    @Override
                    public void success(ResStoreDetailSmallImage obj) {
                        // A failed request, an unsuccessful response or an empty image URL each
                        // hide the view through setThisVisibility(GONE).
                        if (obj.getIsSuccess()) {
                            url = obj.getImg();
                            if (TextUtils.isEmpty(url)){
                                setThisVisibility(GONE);

                            }else {
                                web = obj.getUrl();
                                // initView runs only after url and web are set, because it reads
                                // both to decide on the image and the click handler.
                                initView();
                                if (isHasReplaceParamters(web)){
                                    //获取当前门店的 基本信息
                                    mDetailModel.getStoreBaseInfo(LiveStoreSmallImageModeView.this);
                                    isGetSuccess = false;
                                }else {
                                    isGetSuccess = true;
                                }
                            }
                        } else {
                            setThisVisibility(GONE);
                        }
                    }

                    @Override
                    public void fail(String errMsg, boolean isNoNetWork) {
                        setThisVisibility(GONE);
                    }
                }, ResStoreDetailSmallImage.class);
    }

    private void initView() {
        // Inflated without a parent and added with MATCH_PARENT width and WRAP_CONTENT height, so
        // the height comes from the image once setControllerListener resizes it.
        View v = LayoutInflater.from(context).inflate(R.layout.livestore_simpleimageview, null);
        image = (SimpleDraweeView)v.findViewById(R.id.store_img);
        int weith =  context.getResources().getDisplayMetrics().widthPixels;
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(v);
        if (!TextUtils.isEmpty(url)) {
            setControllerListener(image, url,weith);
            if (!TextUtils.isEmpty(web)) {
                // The listener goes on this view, not on the image, so a tap anywhere in the
                // section opens the link.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps before the store base info arrives, or after that request failed,
                        // are ignored.
                        if (isGetSuccess){
                            JHWebViewData data = new JHWebViewData();
                            if (isHasReplaceParamters(web)){
                                if (isGetSuccess){
                                    data.setUrl(replaceParamters(web));
                                    JHWebReflection.startJHWebview(context, data);
                                }
                            }else {
                                data.setUrl(web);
                                JHWebReflection.startJHWebview(context, data);
                            }
                        }
                    }
                });

            }
        }
    }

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

    /**
     * Scales the view to imageWidth while keeping the image's aspect ratio, once the final image
     * is decoded. For example, a 750x300 image at width 1080 gets height 1080*300/750 = 432.
     * Intermediate images are ignored, and on failure the stack trace is printed and the layout
     * params stay as they were.
     */
    public static void setControllerListener(final SimpleDraweeView simpleDraweeView, String imagePath, final int imageWidth) {
        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo != null) {
                    final int height = imageInfo.getHeight();
                    final int width = imageInfo.getWidth();
                    layoutParams.width = imageWidth;
                    layoutParams.height = (int) ((float) (imageWidth * height) / width);
                    simpleDraweeView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setUri(Uri.parse(imagePath)).build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Returns true only when the URL contains "jhParams=" and the text from the first "[" up to,
     * but not including, the first "]" names licence_number, storeName or companyName. For
     * example, "…?jhParams=[id|storeName]" gives true, and a URL without "jhParams=" gives false
     * without any bracket search.
     */
    public boolean isHasReplaceParamters(String url) {
        if (!TextUtils.isEmpty(url) ) {
            if (url.contains("jhParams=")) {
                int startP = url.indexOf("[");
                int endP = url.indexOf("]");
                String paramters = url.substring(startP, endP);
                if (paramters.contains("licence_number")
                        || paramters.contains("storeName")
                        || paramters.contains("companyName")) {
                    return true;
                }else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Each placeholder listed in the brackets is removed from the URL together with its leading
     * "|", and its value is appended as a query parameter, e.g. "&storeName=" plus the store name.
     * The values are appended URL-encoded.
     */
    public String replaceParamters(String url) {
        boolean hasLicence = false;
        boolean hasStoreName = false;
        boolean hasCompanyName = false;
        if (!TextUtils.isEmpty(url) && url.contains("jhParams=")) {
            int startP = url.indexOf("[");
            int endP = url.indexOf("]");
            // The flags are decided from this bracket text, which is taken before any removal.
            String paramters = url.substring(startP, endP);
            if (paramters.contains("licence_number")) {
                hasLicence = true;
                // String.replace removes every occurrence of "|licence_number" in the URL, not
                // only the one inside the brackets.
                url = url.replace("|licence_number", "");
            }
            if (paramters.contains("storeName")) {
                url = url.replace("|storeName", "");
                hasStoreName = true;
            }
            if (paramters.contains("companyName")) {
                url = url.replace("|companyName", "");
                hasCompanyName = true;
            }
            StringBuffer buffer = new StringBuffer(url);
            // For "…?jhParams=[id|storeName]" and a store named "A B", the result is
            // "…?jhParams=[id]&storeName=A%20B".
            if (baseInfo != null) {
                if (hasLicence) {
                    buffer.append("&licence_number=" + Uri.encode(baseInfo.getLicenceCode()));
                }
                if (hasStoreName) {
                    buffer.append("&storeName=" + Uri.encode(baseInfo.getStoreName()));
                }
                if (hasCompanyName) {
                    buffer.append("&companyName=" + Uri.encode(baseInfo.getCompanyName()));
                }
            } else {
                // Without base info the placeholders have already been stripped from url, so the
                // link is returned with no values appended.
                return url;
            }
            return buffer.toString();
        }
        return url;
    }

    @Override
    public void getStoreBaseInfoSuccessed(GetCustomStoreRes res) {
        this.baseInfo = res;
        isGetSuccess = true;
    }

    @Override
    public void getStoreBaseInfoFailed(String errMsg, boolean isNoNetWork) {
        // Only shows the error; isGetSuccess stays false, so the banner stays unclickable.
        BaseToastV.getInstance(getContext()).showToastShort(errMsg);
    }
}
