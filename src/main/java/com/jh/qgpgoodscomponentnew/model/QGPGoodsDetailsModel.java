/*
 * Holds the loaded goods and the user's selected sku, and derives from them what the page shows:
 * prices, texts, visibility flags and picture lists. The price and stock getters prefer the
 * selected sku over the goods, so selecting one changes every price text. Most getters read the
 * goods directly, so setGoodsDetailInfo must have run before them. The suit and comment lists
 * start empty and are replaced when later replies arrive.
 */
package com.jh.qgpgoodscomponentnew.model;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.jh.qgp.goods.dto.CouponDTO;
import com.jh.qgp.goods.dto.MyPictures;
import com.jh.qgp.goodsuit.dto.GoodsSuitResDTO;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgpgoodscomponentnew.dto.GoodsDetailDTO;
import com.jh.qgpgoodscomponentnew.dto.PriceTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods shown on the detail page, with the attribute (sku) the user selected and the suits and
 * comments loaded after it.
 */
public class QGPGoodsDetailsModel {
    /**
     * Null until the first detail reply, and replaced whole on each load.
     */
    private GoodsDetailDTO goods;
    /**
     * null means nothing is selected. Only setSelectedSku changes it.
     */
    private GoodsDetailDTO.Sku selectedSku;
    private ArrayList<GoodsSuitResDTO> suits = new ArrayList<>();
    private List<String> scoreRecords = new ArrayList<>();

    public GoodsDetailDTO getGoodsDetailInfo() {
        return goods;
    }

    public void setGoodsDetailInfo(GoodsDetailDTO goods) {
        this.goods = goods;
    }

    public String getCommodityId() {
        return goods.Id;
    }

    public String getGoodsAppId() {
        return goods.AppId;
    }

    public String getTitle() {
        return goods.Name;
    }

    public String getAppIcon() {
        return goods.AppIcon == null ? "" : goods.AppIcon;
    }

    public String getAppName() {
        return goods.AppName;
    }

    public String getGoodsVideoUrl() {
        return goods.VideoUrl;
    }

    public String getGoodsPicUrl() {
        return goods.VideoPic;
    }

    public String getYunjingUrl() {
        return goods.YunjingUrl;
    }

    public String getOnliveUrl() {
        return goods.OnliveUrl;
    }

    public int getOnlineButtonVisble() {
        return TextUtils.isEmpty(goods.OnliveUrl) ? View.GONE : View.VISIBLE;
    }

    public int getYUnjingButtonVisble() {
        return TextUtils.isEmpty(goods.YunjingUrl) ? View.GONE : View.VISIBLE;
    }

    public int getPromotionType() {
        return goods.PromotionType;
    }

    /** The price of the selected attribute, else the goods' price. */
    public double getPrice() {
        // For example, goods at 99.0 with a selected sku at 89.0 give 89.0, and clearing the
        // selection gives 99.0 again.
        return selectedSku != null ? selectedSku.Price : goods.Price;
    }

    public int getStock() {
        return selectedSku != null ? selectedSku.Stock : goods.Stock;
    }

    public Spannable getGoodsDetailPrice() {
        // Styled from index 0, so if the text is a one-char symbol followed by 89.00, the symbol
        // is 15 dp, "89" is 23 dp and ".00" is 15 dp.
        return new SpannableString(PriceTextUtils.setTextSize(15, 23, 0,
                NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(getPrice())));
    }

    /** The market price when it is above the price, else "". */
    public String getOldPrice() {
        // This compares against the current price, so selecting a cheaper sku can make the old
        // price appear. For example, market 120 against price 99 shows 120, while equal prices
        // give "".
        return goods.MarketPrice > getPrice() ? NumberUtils.getShowPrice(goods.MarketPrice) : "";
    }

    public String getDutyPrice() {
        return goods.DutyPrice;
    }

    public double getfreightPriceNew() {
        return goods.Freight;
    }

    public String getBaoYouInfo() {
        return goods.BaoYouInfo == null ? "" : goods.BaoYouInfo;
    }

    public boolean isShowYiJiSepecialPriceLayout() {
        return goods.YiJiePrice > 0;
    }

    public double getYiJiePrice() {
        return goods.YiJiePrice;
    }

    public double getYiJieInsteadCashPrice() {
        return goods.YiJieInsteadCash;
    }

    public double getYiJieDiscountPrice() {
        return goods.YiJieDiscountPrice;
    }

    public boolean isShowYiJieBiInfo() {
        return !TextUtils.isEmpty(goods.YiJieBi);
    }

    public String getYijieBiInfo() {
        return goods.YiJieBi;
    }

    public boolean isHasYouKa() {
        return !TextUtils.isEmpty(goods.YouKaContent);
    }

    public String getYouKaLabelInfo() {
        return goods.YouKaLabel;
    }

    public String getYouKaContentInfo() {
        return goods.YouKaContent;
    }

    public boolean isHasGoodsPresent() {
        return !TextUtils.isEmpty(goods.Present);
    }

    public String getGoodsPresentInfo() {
        return goods.Present;
    }

    /** Member price applies. */
    public boolean isAction() {
        // A promotion whose price is 0 or less counts as none.
        return goods.VipPromotion != null && goods.VipPromotion.Price > 0;
    }

    public GoodsDetailDTO.VipPromotion getVipPromotion() {
        return goods.VipPromotion;
    }

    /** The member price text. */
    public String setMemberPrice() {
        // VipPromotion is read without a null check, so callers check isAction first.
        return NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(goods.VipPromotion.Price);
    }

    public boolean isHasYouHuiQuan() {
        return !DataUtils.isListEmpty(goods.Coupons);
    }

    public boolean isHasYouHuiQuanList() {
        return isHasYouHuiQuan();
    }

    public List<CouponDTO> getYouHuiQuanList() {
        return goods.Coupons;
    }

    /** The coupon tags of the coupon row. */
    public List<String> getYouHuiQuan() {
        List<String> tags = new ArrayList<>();
        // Coupons is iterated directly, so callers check isHasYouHuiQuan first. The names list is
        // rebuilt on each call.
        for (CouponDTO coupon : goods.Coupons) {
            tags.add(coupon.getName());
        }
        return tags;
    }

    public List<GoodsDetailDTO.ServiceSetting> getServiceSettingList() {
        return goods.Services;
    }

    public boolean isGoodSelfTake() {
        return goods.IsSelfTake;
    }

    public boolean isShare() {
        return goods.IsShare;
    }

    public String getSharePercent() {
        return goods.SharePercent;
    }

    public String getCommission() {
        return goods.Commission;
    }

    public boolean isDistribution() {
        return goods.IsDistribution;
    }

    public int getCommentsCount() {
        return goods.CommentsCount;
    }

    public String getCommentsRate() {
        return goods.CommentsRate;
    }

    public List getGoodsScoreRecords() {
        return scoreRecords;
    }

    public void setGoodsScoreRecords(List<String> records) {
        scoreRecords = records;
    }

    public ArrayList<GoodsSuitResDTO> getGoodsSuitInfoLists() {
        return suits;
    }

    public void setGoodsSuitInfoLists(List<GoodsSuitResDTO> list) {
        // The incoming list is copied, so later changes to the reply's list do not reach the
        // model.
        suits = new ArrayList<>(list);
    }

    public boolean isHasGoodsSuit() {
        return !suits.isEmpty();
    }

    /** The suit row's text: how many suits and the most they save. */
    public String getGoodsSuitInfo() {
        // max starts at 0, so the text never shows a negative saving. For example, suits saving 5
        // and 12 give "2 kinds of suits, save up to" the symbol and 12.
        double max = 0;
        for (GoodsSuitResDTO suit : suits) {
            max = Math.max(max, suit.getDiscountsPrice());
        }
        return suits.size() + "种套装，最多可省" + NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(max);
    }

    /** The video (if any) is added by the page; these are the goods' pictures, then each attribute's. */
    public List<MyPictures> getPictures() {
        // The goods' own pictures come first with no attribute value. Each sku picture follows,
        // tagged with the sku's Value, which the header adapter matches against the selected
        // attribute. Skus with an empty Pic add nothing.
        List<MyPictures> list = new ArrayList<>();
        if (goods.Pictures != null) {
            for (String url : goods.Pictures) {
                MyPictures p = new MyPictures();
                p.setPicturesPath(url);
                list.add(p);
            }
        }
        for (GoodsDetailDTO.Sku sku : getSkus()) {
            if (!TextUtils.isEmpty(sku.Pic)) {
                MyPictures p = new MyPictures();
                p.setPicturesPath(sku.Pic);
                p.setAttrValue(sku.Value);
                list.add(p);
            }
        }
        return list;
    }

    public List<GoodsDetailDTO.Sku> getSkus() {
        // A missing sku list reads as a fresh empty list, so callers can loop without null checks,
        // but anything added to it is not kept.
        return goods.Skus == null ? new ArrayList<GoodsDetailDTO.Sku>() : goods.Skus;
    }

    public boolean isShowSelectedLayout() {
        // When this is true, checkLoginAndSku requires a sku to be chosen before buying or adding
        // to the cart.
        return !getSkus().isEmpty();
    }

    public String getSeletedText() {
        // With no selection this is the "please choose a spec" prompt. Otherwise it is "selected:"
        // followed by the sku value.
        return selectedSku == null ? "请选择规格" : "已选：" + selectedSku.Value;
    }

    public GoodsDetailDTO.Sku getSelectedSku() {
        return selectedSku;
    }

    public void setSelectedSku(GoodsDetailDTO.Sku sku) {
        selectedSku = sku;
    }

    public String getCurrentSelectedAttrValue() {
        // buy passes this as the order's attribute value, and it is null when nothing is selected.
        return selectedSku == null ? null : selectedSku.Value;
    }
}
