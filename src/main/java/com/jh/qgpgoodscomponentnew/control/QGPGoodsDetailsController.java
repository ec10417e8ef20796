/*
 * Sends the goods detail page's requests through one helper, call, which queues a QGPRequestTask
 * on the task executor and routes its success or failure to a Done callback. Success handlers
 * parse the reply's Data with Gson, write the result into the shared model, and then tell the
 * fragment to redraw the part that changed. The activity provides the loading dialog, the share
 * button and the context for toasts and login. Actions that change the user's state first pass
 * checkLogin, which sends a logged-out user to the login screen instead. By default a failure
 * hides the dialog and toasts the service message.
 */
package com.jh.qgpgoodscomponentnew.control;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.dto.CouponDTO;
import com.jh.qgp.goods.dto.GoodsScoreInfo;
import com.jh.qgp.goodsuit.dto.GoodsSuitResDTO;
import com.jh.qgp.share.SharePanel;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.HttpUtils;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgp.utils.QGPRequestTask;
import com.jh.qgp.web.dto.WebGoodsInfo;
import com.jh.qgpgoodscomponentnew.activity.QGPGoodsDetailNewActivity;
import com.jh.qgpgoodscomponentnew.dto.GoodsDetailDTO;
import com.jh.qgpgoodscomponentnew.dto.QGPResp;
import com.jh.qgpgoodscomponentnew.dto.SetArriveGoodsRemindResp;
import com.jh.qgpgoodscomponentnew.fragment.QGPGoodsDetailMainFragment;
import com.jh.qgpgoodscomponentnew.model.QGPGoodsDetailsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods detail page's requests to the mall service and the user's actions on it.
 */
public class QGPGoodsDetailsController {
    /**
     * Used for the dialog, share button, toasts and the login screen.
     */
    private final QGPGoodsDetailNewActivity activity;
    private final QGPGoodsDetailsModel model;
    /**
     * Must be set through setFragment before sending any request whose reply touches the fragment:
     * detail, suits, coupon and reminders.
     */
    private QGPGoodsDetailMainFragment fragment;
    /** What the attribute popup was opened for (4: the selected-attribute row). */
    private int popwindowType;

    public QGPGoodsDetailsController(QGPGoodsDetailNewActivity activity, QGPGoodsDetailsModel model) {
        this.activity = activity;
        this.model = model;
    }

    public void setFragment(QGPGoodsDetailMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On success this hides the dialog, parses Data into a GoodsDetailDTO, replaces the model's
     * goods and asks the fragment to build the page. On failure, Done's default hides the dialog
     * and shows the message.
     */
    public void loadGoodsDetail(String commodityId) {
        activity.showLoaddingDialog();
        call("GetCommodityDetail", params("commodityId", commodityId), new Done() {
            @Override
            public void ok(QGPResp resp) {
                activity.dismissLoaddingDialog();
                // The goods are replaced whole, so flags such as Remind come only from this reply.
                model.setGoodsDetailInfo(new Gson().fromJson(resp.Data, GoodsDetailDTO.class));
                fragment.initData();
            }
        });
    }

    public void getGoodsScoresInfo(String appId, String commodityId) {
        // Both outcomes are announced on the core event bus as a GoodsScoreInfo carrying true or
        // false. Because failed is overridden, a failure neither toasts nor touches the dialog.
        call("GetCommodityScores", params("commodityId", commodityId), new Done() {
            @Override
            public void ok(QGPResp resp) {
                // The TypeToken keeps the element type, so Gson builds a list of strings rather
                // than untyped values.
                model.setGoodsScoreRecords(new Gson().<List<String>>fromJson(resp.Data,
                        new TypeToken<List<String>>() { }.getType()));
                CoreApi.getInstance().getEventControler().post(new GoodsScoreInfo(true));
            }

            @Override
            public void failed(String message) {
                CoreApi.getInstance().getEventControler().post(new GoodsScoreInfo(false));
            }
        });
    }

    public void getGoodsSuitInfo(String appId, String commodityId) {
        call("GetCommoditySuits", params("commodityId", commodityId), new Done() {
            @Override
            public void ok(QGPResp resp) {
                List<GoodsSuitResDTO> suits = new Gson().fromJson(resp.Data,
                        new TypeToken<List<GoodsSuitResDTO>>() { }.getType());
                // The model keeps its own copy. The fragment redraws only when that copy is
                // non-empty.
                model.setGoodsSuitInfoLists(suits);
                if (model.isHasGoodsSuit()) {
                    fragment.showGoodsSuitView(suits);
                    fragment.updateCheckAfterUI();
                }
            }

            // Overridden to stay silent, so a failed suit request shows nothing.
            @Override
            public void failed(String message) {
            }
        });
    }

    public void setCurrentPopwindowType(int type) {
        popwindowType = type;
    }

    /** Claims a coupon for the user; the popup row is updated when it is granted. */
    public void submitGetYouHuiQuan(CouponDTO coupon) {
        // The claimed coupon from the reply replaces the model's coupon with the same id, which
        // keeps the list order while its claimed state changes.
        call("DrawCoupon", params("couponId", coupon.getId()), new Done() {
            @Override
            public void ok(QGPResp resp) {
                activity.dismissLoaddingDialog();
                CouponDTO got = new Gson().fromJson(resp.Data, CouponDTO.class);
                List<CouponDTO> coupons = model.getYouHuiQuanList();
                // The loop does not stop at the first match, so every entry with that id is
                // replaced.
                for (int i = 0; i < coupons.size(); i++) {
                    if (coupons.get(i).getId().equals(got.getId())) {
                        coupons.set(i, got);
                    }
                }
                fragment.updateCoupon(got);
            }
        });
    }

    /** Offers sharing the goods, with the commission it earns, from the title bar. */
    public void handleShareAction() {
        // The text is the title, a newline and the commission after the money symbol. Text and url
        // are built when the button is offered, so a tap shares the model as it was at this call.
        final String text = model.getTitle() + "\n分享赚" + NumberUtils.getMoneySymbol() + model.getCommission();
        // The link carries the commodity id and the current user's id as shareUserId.
        final String url = HttpUtils.getUrlBaseBtp() + "Mobile/CommodityDetail?commodityId=" + model.getCommodityId()
                + "&shareUserId=" + ContextDTO.getCurrentUserId();
        activity.showShareButton(new Runnable() {
            @Override
            public void run() {
                SharePanel.show(activity, "分享商品", text, url);
            }
        });
    }

    /** The selected attribute changed: prices and pictures follow it. */
    public void selectSku(GoodsDetailDTO.Sku sku) {
        // The model is updated first because both fragment callbacks read the price, stock and
        // selected value from it. A null sku clears the selection, and getPrice falls back to the
        // goods' price.
        model.setSelectedSku(sku);
        fragment.goodsSelectedAttrEventChanged();
        fragment.carouseImgsChanged();
    }

    /** Opens the order page for the goods in the selected attribute. */
    public void buy() {
        if (checkLoginAndSku()) {
            GoodsDetailDTO.Sku sku = model.getSelectedSku();
            // One item is ordered at getPrice, which is the sku price when a sku is selected.
            // Without skus, the sku id and attribute value are null.
            GoToWebviewUtil.goToCreateOrdersWebview(activity, new WebGoodsInfo(model.getCommodityId(),
                    sku == null ? null : sku.Id, model.getCurrentSelectedAttrValue(), 1, model.getPrice()),
                    model.getGoodsAppId());
        }
    }

    public void addShoppingCart() {
        if (checkLoginAndSku()) {
            GoodsDetailDTO.Sku sku = model.getSelectedSku();
            // params already holds userId and commodityId. skuId is null when nothing is selected,
            // and the reply message is toasted.
            Map<String, Object> p = params("commodityId", model.getCommodityId());
            p.put("skuId", sku == null ? null : sku.Id);
            p.put("count", 1);
            call("AddShoppingCart", p, toastDone());
        }
    }

    public void setArriveRemind() {
        if (checkLogin()) {
            // On success the Remind flag is set in the local model, so the page need not reload.
            // Both outcomes go to the fragment with the service message, and a failure skips the
            // default toast.
            call("SetArriveRemind", params("commodityId", model.getCommodityId()), new Done() {
                @Override
                public void ok(QGPResp resp) {
                    model.getGoodsDetailInfo().Remind = true;
                    fragment.SetArriveRemind(new SetArriveGoodsRemindResp(true, resp.Message));
                }

                @Override
                public void failed(String message) {
                    fragment.SetArriveRemind(new SetArriveGoodsRemindResp(false, message));
                }
            });
        }
    }

    public void setSecKillRemind() {
        if (checkLogin()) {
            // A failure takes the default path that hides the dialog and toasts. Success marks the
            // model, toasts and redraws the check-dependent UI.
            call("SetSecKillRemind", params("commodityId", model.getCommodityId()), new Done() {
                @Override
                public void ok(QGPResp resp) {
                    model.getGoodsDetailInfo().SecKillRemind = true;
                    toast(resp.Message);
                    fragment.updateCheckAfterUI();
                }
            });
        }
    }

    public void appoint() {
        if (checkLogin()) {
            call("Appoint", params("commodityId", model.getCommodityId()), new Done() {
                @Override
                public void ok(QGPResp resp) {
                    model.getGoodsDetailInfo().Appointed = true;
                    // The new count is read from Data as an int instead of being incremented
                    // locally.
                    model.getGoodsDetailInfo().AppointCount = resp.Data.getAsInt();
                    toast(resp.Message);
                    fragment.updateCheckAfterUI();
                }
            });
        }
    }

    /**
     * Returning false after starting login makes callers drop the action, so the user has to
     * trigger it again after logging in.
     */
    private boolean checkLogin() {
        if (!ILoginService.getIntance().isUserLogin()) {
            LoginActivity.startLoginForResult(activity, 1005);
            return false;
        }
        return true;
    }

    private boolean checkLoginAndSku() {
        if (!checkLogin()) {
            return false;
        }
        // A choice is required only when the goods has skus. Goods without skus pass with a null
        // sku.
        if (model.isShowSelectedLayout() && model.getSelectedSku() == null) {
            toast("请选择规格");
            return false;
        }
        return true;
    }

    private void toast(String text) {
        // A null or empty message shows nothing, so replies without a Message stay silent.
        if (!TextUtils.isEmpty(text)) {
            BaseToastV.getInstance(activity).showToastShort(text);
        }
    }

    private Done toastDone() {
        return new Done() {
            @Override
            public void ok(QGPResp resp) {
                toast(resp.Message);
            }
        };
    }

    /**
     * Every request carries the current user id under userId plus one caller key. The returned map
     * is mutable, so callers can add more keys.
     */
    private static Map<String, Object> params(String key, Object value) {
        Map<String, Object> p = new HashMap<>();
        p.put("userId", ContextDTO.getCurrentUserId());
        p.put(key, value);
        return p;
    }

    /** What to do with a reply; a failure toasts by default. */
    private abstract class Done {
        abstract void ok(QGPResp resp);

        /**
         * Handlers override this to stay silent or to report the failure their own way.
         */
        void failed(String message) {
            activity.dismissLoaddingDialog();
            toast(message);
        }
    }

    private void call(String method, Map<String, Object> body, final Done done) {
        JHTaskExecutor.getInstance().addTask(new QGPRequestTask(method, body) {
            @Override
            public void success() {
                // resp is the reply object held by QGPRequestTask when success runs.
                done.ok(resp);
            }

            @Override
            public void fail(String message) {
                done.failed(message);
            }
        });
    }
}
