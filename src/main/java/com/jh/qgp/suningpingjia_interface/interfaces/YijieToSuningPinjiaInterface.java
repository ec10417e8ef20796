package com.jh.qgp.suningpingjia_interface.interfaces;

import android.app.Activity;
import android.content.Context;

import java.sql.Date;

/**
 * Calls from the host app into the evaluation plug-in; results that need the server come back
 * through the YjToPj callbacks.
 */
public interface YijieToSuningPinjiaInterface {
    /**
     * Interface name used together with the component id to resolve the implementation.
     */
    public static String InterfaceName = "YijieToSuningPinjiaInterface";//接口名称

    /**
     * 跳转到商品评价H5页面
     *
     * @param context
     * @param shopID
     * @param goodsID
     */
    void GoQGPGoodsCommentH5Page(Context context, String shopID, String goodsID);

    /**
     * 前往登录界面
     *
     * @param context
     */
    void StartLoginActivity(Context context, int code);

    /**
     * 前往家+商城购物车界面
     *
     * @param context
     */
    void gotoShoppingCartActivity(Context context);

    /**
     * 添加到购物车
     *
     * @param context
     * @param count
     * @param shopId   进入商品详情页面的shopId
     * @param goodsId  进入商品详情页面的goodsId
     */
    void AddToShoppingCart(Context context, String shopId, String goodsId, int count, String skuId, String colorName, int reqQuantity, String serviceName, int qgpServiceFlag, String serviceAreaCode,YjToPjAddToShoppingCartCallBack yjToPjAddToShoppingCartCallBack);

    /**
     * 设置秒杀提醒
     *
     * @param context
     * @param goodsId
     * @param shopId
     * @param reqQuantity
     * @param skuId       颜色颜码
     * @param promotionBeginTime
     * @param promotionEndTime
     * @param yjToPjSecondKillNotifyCallBack
     */
    void settingSecondKillNotif(Context context, String goodsId, String shopId, String reqQuantity, String skuId, Date promotionBeginTime, Date promotionEndTime, YjToPjSecondKillNotifyCallBack yjToPjSecondKillNotifyCallBack);

    /**
     * 检查用户是否登录
     *
     * @return false表示未登录
     */
    boolean checkIsLogined();

    /**
     * 获取苏宁h5地址
     *
     * @param context
     * @param url
     */
    String GetEvaluateTabUrl(Context context, String url, String serviceAreaCode);


    /**
     * 收藏和取消收藏商品
     *
     * @param goodsId
     */
    void CollectGoods(Context context, String goodsId, YjToPjCollectGoodsCallBack yjToPjCollectGoodsCallBack, boolean isAddCollect);

    /**
     * 获取门店的收藏状态
     *
     * @param context
     * @param shopId
     * @param yjToPjGetShopCollectStatusCallback
     */
    void GetShopCollectStatus(Context context, String shopId, YjToPjGetShopCollectStatusCallback yjToPjGetShopCollectStatusCallback);

    /**
     * 关注和取消关注门店
     *
     * @param context
     * @param shopId
     * @param yjToPjCollectShopCallBack
     */
    void setNewShopCollect(Context context, String shopId, YjToPjCollectShopCallBack yjToPjCollectShopCallBack);

    /**
     * 获取购物车商品数量
     */
    void GetShoppingCarNumber(Context context, YjToPjGetShoppingCarNumCallBack yjToPjGetShoppingCarNumCallBack);

    /**
     * Opens the service list H5 page for the given service channel.
     */
    void GoStartServiceListH5Page(Activity activity, String fServiceChannelOid);

    void GoHomePage(Activity context);

    /**
     * 保存预约
     *
     * @param context
     * @param goodsId
     * @param productId
     * @param serviceAreaCode
     * @param yjToPjAppointGoodsCallBack
     */
    void saveAppointGoods(Context context, String goodsId, String productId, String serviceAreaCode, YjToPjAppointGoodsCallBack yjToPjAppointGoodsCallBack);

    /**
     *
     * @param context
     * @param imageUrl
     * @param goodsId
     * @param productId
     * @param serviceAreaCode
     * @param goodsName
     * @param price
     * @param quantity
     * @param areaCode
     * @param cnOID
     */
    void StartCreateOrderActivity(Context context, String goodsId, String productId, String serviceAreaCode, int reqQuantity, String colorID, String goodsName, int cnOID, String areaCode, int quantity, String price, String imageUrl, String cnImageUrl);
}
