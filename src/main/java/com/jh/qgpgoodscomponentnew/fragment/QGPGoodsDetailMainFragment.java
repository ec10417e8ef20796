/*
 * Shows the first page of a goods detail screen from a QGPGoodsDetailsModel and sends user actions
 * to a QGPGoodsDetailsController, both handed in through setModel and setController before the
 * view is created. onCreateView binds the views, hides most sections and wires the click handlers.
 * initData then fills the page from the model: base info and price, a view chosen by promotion
 * type, offers, distribution, shop, the picture carousel, suit and comment requests, and the
 * special price row. Later calls such as updateCheckAfterUI, goodsSelectedAttrEventChanged,
 * carouseImgsChanged, updateCoupon and showGoodsSuitView refresh parts of the page, and
 * GoodsScoreInfo events from the event bus (registered in onCreate, released in onDestroy) fill
 * the comment strip. onDragNext, from the DragLayout this fragment listens to, loads the web
 * detail child fragment, and popups for attributes, offers, coupons and services are built on
 * first use and then reused.
 */
package com.jh.qgpgoodscomponentnew.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.parse.TemplateParseXmlUtils;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.callback.CurrentGoodsStateView;
import com.jh.qgp.goods.dto.CouponDTO;
import com.jh.qgp.goods.dto.GoodsScoreInfo;
import com.jh.qgp.goods.dto.MyPictures;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodscommentsinterface.constants.GoodsCommentContants;
import com.jh.qgp.goodscommentsinterface.interfaces.IGoodsCommentShowInterface;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.goodsuit.dto.GoodsSuitResDTO;
import com.jh.qgp.goodsuit.impl.GoodsSuitImpl;
import com.jh.qgp.refelect.OnliveReflction;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.HttpUtils;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgp.utils.QGPToast;
import com.jh.qgp.utils.YJViewUtils;
import com.jh.qgpgoodscomponentnew.activity.QGPGoodsDetailNewActivity;
import com.jh.qgpgoodscomponentnew.adapter.QGPGoodsDetailCommentAdapter;
import com.jh.qgpgoodscomponentnew.adapter.QGPGoodsDetailHeaderPicAdapter;
import com.jh.qgpgoodscomponentnew.control.QGPGoodsDetailsController;
import com.jh.qgpgoodscomponentnew.dto.PriceTextUtils;
import com.jh.qgpgoodscomponentnew.dto.SetArriveGoodsRemindResp;
import com.jh.qgpgoodscomponentnew.interfaces.IYHQCallback;
import com.jh.qgpgoodscomponentnew.model.QGPGoodsDetailTagUtils;
import com.jh.qgpgoodscomponentnew.model.QGPGoodsDetailsModel;
import com.jh.qgpgoodscomponentnew.view.AppointmentActiveGoodsViewNew3;
import com.jh.qgpgoodscomponentnew.view.CommonActiveGoodsViewNew2;
import com.jh.qgpgoodscomponentnew.view.DragLayout;
import com.jh.qgpgoodscomponentnew.view.GoodsDetailAutoLayout;
import com.jh.qgpgoodscomponentnew.view.GoodsMoreRecommendedView;
import com.jh.qgpgoodscomponentnew.view.GoodsPresentPopView;
import com.jh.qgpgoodscomponentnew.view.SecondKillActiveGoodsViewNew3;
import com.jh.qgpgoodscomponentnew.view.ServiceSettingPopView;
import com.jh.qgpgoodscomponentnew.view.ShoppingCartPopView2;
import com.jh.qgpgoodscomponentnew.view.YouHuiQuanPopView;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.util.DensityUtil;
import com.jh.view.AlignmentText2;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情Fragment
 */
public class QGPGoodsDetailMainFragment extends Fragment implements View.OnClickListener, DragLayout.ShowNextPageNotifier {
	/**
	 * Tab index the suit screen opens at when the suit layout is clicked; it is static, so all
	 * instances of this fragment share one value.
	 */
	public static int maxDiscountsPrice_index;
	private TextView qgp_goods_present_label_tv,tv_qgp_goodsdetail_special_oldprice,tv_qgp_goodsdetail_special_discountPrice,tv_qgp_goodsdetail_suit_price,tv_qgp_goodsdetail_special_newPriceUnit;
	private TextView tv_qgp_goodsdetail_special_newPrice,tv_qgp_goodsdetail_special_newPriceDecimal;
	private TextView qgp_fragment_goods_detail_members;
	private TextView iv_qgp_goodsdetail_selected_text;
    private Button gotoShop,gotoYunjing, gotoOnline, shopCustomer;
    private View bottomPromptView;
    private RelativeLayout goodsBaseInfo;
    private LinearLayout promotionView, distributionView, shopLL;
    private RecyclerView rv_goodsdetial_Comment;
    private ScrollView scrollView;
    private DragLayout draglayout;
    private View commentsView, hasComments, noComments;
    private View rootView;
    private LinearLayout ll_qgp_detail_headview_cursor;
    private QGPGoodsDetailsModel mModel;
    /**处理用户交互*/
    private QGPGoodsDetailsController mController;
    private IGoodsCommentShowInterface mCommentShow;
    
    private AlignmentText2 goodsName;
    private RelativeLayout shopInfo;
    private TextView youKaInfoLabelTV,youKaInfoContentTV,yijiebiContentTV,saleoutImage,goodsSuitDetailsTV,
	goodsSuitContentTV,goodsPresentContentTV;
    private TextView goodsPrice,promotionMsg;
    private TextView goodsCommentNum,goodsPraiseNum,goodsSales,goodsOldPrice,goodsFreight;
    private SimpleDraweeView shopIcon;
    private TextView shopName;
    private CurrentGoodsStateView view;
    /**
     * Promotion types 2 and 5 get the appointment view, and both exclude the coupon row, the gift
     * row and the recommendations; type 1 is excluded from those three as well. showPriceView
     * hides the prices only for type 2.
     */
    private static final int ADD_CART_TYPE = 2;
    private static final int USE_CART_TYPE = 5;
    private  ShoppingCartPopView2 shoppingcartPopView;
    /**
     * Child fragment holding the web-based second page; it is created once in initView and loads
     * its data only when onDragNext fires.
     */
    private QGPGoodsDetailWebFragment detailWebInfo;
	private QGPGoodsDetailHeaderPicAdapter headerPicAdapter;
	/**
	 * Index of the highlighted cursor dot; the page listener resets this dot before marking the
	 * new one, so it must follow the ViewPager's current page.
	 */
	int last_headpic_pos = 0;
	private GoodsPresentPopView goodsPresentPopView;
	/**
	 * True when the goods can be shared with a commission; showGoodsCommission sets it and
	 * triggers the controller's share action when it is true.
	 */
	private boolean is_shareHasGif;
	private YouHuiQuanPopView youHuiQuanPopView;
	private RelativeLayout yijiebiRL, promotionMemberRL,
			youKaInfoRL, goodsPresentRL, rl_qgp_goodsdetail_specialprice,rl_qgp_goodsdetail_selected;
	private LinearLayout goodsDutyLL;
	private TextView goodsDutyTV;
	private RelativeLayout youHuiQuanRL, serviceSettingRL;
	private GoodsDetailAutoLayout youHuiQuanTV,serviceSettingFlowll,gdal_qgp_goodsdetial_suit;
	private ServiceSettingPopView serviceSettingPopView;
	private LinearLayout goodsSuitRL;

	private TextView qgp_goods_detail_self_lable_tv,yijiebi_label_tv,tv_xianzhi_youhui_tips_tag,tv_xianzhi_youhui_tips;
	private ImageView goods_isSelfTake_iv;
    /**
     * Tip passed to the offers popup; showYouHuiTips sets it to null unless at least two offers
     * apply.
     */
    private String youhuiTips;
    /**
     * Backing list of the carousel; the same list object is handed to the adapter at creation and
     * on every refresh.
     */
    private List<MyPictures> myPictures = new ArrayList<>();
    /**
     * Holds the last value from setCanBack; goTop scrolls back only while it is false.
     */
    private boolean isCanBack = true;
    private GoodsMoreRecommendedView goodsMoreRecommendedView;
    
    /**
     * Integer part of the special discount price, kept in a field so the pre-draw listener reads
     * the latest value when it runs.
     */
    private String zhengPrice = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for event bus callbacks such as onEventMainThread(GoodsScoreInfo); onDestroy
        // unregisters, so the two calls must stay paired.
        CoreApi.getInstance().getEventControler().register(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and listeners set here, but no model data is shown until initData is
        // called.
        rootView = inflater.inflate(R.layout.qgp_fragment_goods_main_details,null);
        initView();
        setListeners();
        return rootView;
    }
    
    /**
     * Binds each view and hides the sections that initData or later events reveal, so a page still
     * waiting for data shows no empty blocks.
     */
    private void initView(){
    	tv_xianzhi_youhui_tips_tag = (TextView) rootView.findViewById(R.id.tv_xianzhi_youhui_tips_tag);
    	tv_xianzhi_youhui_tips = (TextView) rootView.findViewById(R.id.tv_xianzhi_youhui_tips);
    	
    	tv_qgp_goodsdetail_special_oldprice = (TextView) rootView.findViewById(R.id.tv_qgp_goodsdetail_special_oldprice);
    	tv_qgp_goodsdetail_special_discountPrice = (TextView) rootView.findViewById(R.id.tv_qgp_goodsdetail_special_discountPrice);
    	tv_qgp_goodsdetail_special_newPriceUnit = (TextView) rootView.findViewById(R.id.tv_qgp_goodsdetail_special_newPriceUnit);
    	tv_qgp_goodsdetail_special_newPrice = (TextView) rootView.findViewById(R.id.tv_qgp_goodsdetail_special_newPrice);
    	tv_qgp_goodsdetail_special_newPriceDecimal = (TextView) rootView.findViewById(R.id.tv_qgp_goodsdetail_special_newPriceDecimal);
    	rl_qgp_goodsdetail_specialprice = (RelativeLayout) rootView.findViewById(R.id.rl_qgp_goodsdetail_specialprice);
    	rl_qgp_goodsdetail_specialprice.setVisibility(View.GONE);
    	
    	qgp_fragment_goods_detail_members = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_members);
    	
    	tv_qgp_goodsdetail_suit_price = (TextView) rootView.findViewById(R.id.tv_qgp_goodsdetail_suit_price);
    	gdal_qgp_goodsdetial_suit = (GoodsDetailAutoLayout) rootView.findViewById(R.id.gdal_qgp_goodsdetial_suit);
    	
    	rv_goodsdetial_Comment = (RecyclerView) rootView.findViewById(R.id.rv_goodsdetial_Comment);
    	rv_goodsdetial_Comment.setVisibility(View.GONE);
    	
    	rl_qgp_goodsdetail_selected = (RelativeLayout) rootView.findViewById(R.id.rl_qgp_goodsdetail_selected);
    	rl_qgp_goodsdetail_selected.setVisibility(View.GONE);
    	iv_qgp_goodsdetail_selected_text = (TextView) rootView.findViewById(R.id.iv_qgp_goodsdetail_selected_text);
    	
    	yijiebi_label_tv = (TextView) rootView.findViewById(R.id.yijiebi_label_tv);
    	qgp_goods_present_label_tv = (TextView) rootView.findViewById(R.id.qgp_goods_present_label_tv);

    	draglayout = (DragLayout) rootView
                .findViewById(R.id.qgp_goods_detail_draglayout);

        scrollView = (ScrollView) rootView
                .findViewById(R.id.qgp_fragment_goods_detail_scroll_view);
        ll_qgp_detail_headview_cursor = (LinearLayout) rootView
                .findViewById(R.id.ll_qgp_detail_headview_cursor);

        goodsBaseInfo = (RelativeLayout) rootView
                .findViewById(R.id.qgp_fragment_goods_detail_baseInfo);
        goodsBaseInfo.setVisibility(View.GONE);
        goodsName = (AlignmentText2) rootView
                .findViewById(R.id.qgp_fragment_goods_detail_name_tv);
        goodsName.setLines(5);
        goodsPrice = (TextView) rootView
                .findViewById(R.id.qgp_fragment_goods_detail_newprice_tv);
        goodsOldPrice = (TextView) rootView
                .findViewById(R.id.qgp_fragment_goods_detail_oldprice_tv);
        goodsOldPrice.setText("");
        goodsSales = (TextView) rootView
                .findViewById(R.id.qgp_fragment_goods_detail_total_tv);
        goodsSales.setVisibility(View.INVISIBLE);
        goodsFreight = (TextView) rootView
                .findViewById(R.id.qgp_fragment_goods_detail_freight_tv);

	    qpg_ll_goos_more = (LinearLayout) rootView.findViewById(R.id.qpg_ll_goos_more);

        promotionView = (LinearLayout) rootView
                .findViewById(R.id.qgp_fragment_goods_detail_goods_promotion_ll);
        promotionView.setVisibility(View.GONE);
        promotionMemberRL = (RelativeLayout) rootView.findViewById(R.id.qgp_fragment_goods_detail_members_rl);
        promotionMsg = (TextView) rootView
                .findViewById(R.id.qgp_fragment_goods_detail_members_tv);
        youHuiQuanRL = (RelativeLayout)rootView.findViewById(R.id.youhuiquan_rl);
        youHuiQuanRL.setVisibility(View.GONE);
        youHuiQuanTV = (GoodsDetailAutoLayout) rootView.findViewById(R.id.youhuiquan_content_tv);
        yijiebiRL = (RelativeLayout)rootView.findViewById(R.id.yijiebi_rl);
        yijiebiContentTV = (TextView)rootView.findViewById(R.id.yijiebi_content_tv);

        youKaInfoRL = (RelativeLayout)rootView.findViewById(R.id.youka_info_rl);
        youKaInfoLabelTV = (TextView)rootView.findViewById(R.id.youka_info_label_tv);
        youKaInfoContentTV = (TextView)rootView.findViewById(R.id.youka_info_content_tv);

        goodsSuitRL = (LinearLayout)rootView.findViewById(R.id.qgp_goods_suit_rl);
        goodsSuitRL.setVisibility(View.GONE);
        goodsSuitDetailsTV = (TextView)rootView.findViewById(R.id.qgp_goods_suit_details_tv);
		goodsSuitContentTV = (TextView)rootView.findViewById(R.id.qgp_goods_suit_content_tv);

        goodsPresentRL = (RelativeLayout)rootView.findViewById(R.id.qgp_goods_present_rl);
        goodsPresentContentTV = (TextView)rootView.findViewById(R.id.qgp_goods_present_content_tv);

        distributionView = (LinearLayout) rootView
                .findViewById(R.id.qgp_fragment_goods_detail_goods_distribution_ll);
        distributionView.setVisibility(View.GONE);
        goodsCommentNum = (TextView) rootView
                .findViewById(R.id.goods_detail_comments_num_tv);
        goodsPraiseNum = (TextView) rootView
                .findViewById(R.id.goods_detail_high_praise_num_tv);
        hasComments = rootView.findViewById(R.id.qgp_fragment_goods_detail_goods_comments_rl);
        hasComments.setVisibility(View.GONE);
        noComments = rootView
                .findViewById(R.id.qgp_fragment_goods_detail_goods_comments_rl_no);
        noComments.setVisibility(View.GONE);

        commentsView = rootView
                .findViewById(R.id.qgp_fragment_goods_detail_goods_comments_ll);
        commentsView.setVisibility(View.GONE);

        shopIcon = (SimpleDraweeView) rootView.findViewById(R.id.qgp_fragment_goods_detail_shop_icon);
        shopName = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_shop_name);
        shopCustomer = (Button) rootView.findViewById(R.id.qgp_fragment_goods_detail_shop_customer);
        gotoShop = (Button) rootView.findViewById(R.id.qgp_fragment_goods_detail_shop);
        gotoOnline = (Button) rootView.findViewById(R.id.qgp_fragment_goods_detail_online);
        gotoYunjing = (Button) rootView.findViewById(R.id.qgp_fragment_goods_detail_yunjing);
        shopInfo = (RelativeLayout) rootView.findViewById(R.id.qgp_fragment_goods_detail_shopinfo);
        shopLL = (LinearLayout) rootView.findViewById(R.id.qgp_fragment_goods_detail_goods_shop_ll);
        shopLL.setVisibility(View.GONE);
        bottomPromptView 
                    = rootView.findViewById(R.id.goods_detail_bottom_prompt_ll);
        bottomPromptView.setVisibility(View.GONE);
        
        saleoutImage = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_saleout_iv);
        // The comment component is looked up by name; when it is absent mCommentShow is null,
        // initData hides the comment section, and clicks on the comment rows do nothing.
        mCommentShow 
                    = ImplerControl.getInstance().getImpl(
                GoodsCommentContants.QGPGOODSCOMMENTCOMPONENT, "IGoodsCommentShowInterface",null);
        viewPager = (ViewPager) rootView.findViewById(R.id.qgp_fragment_goods_detail_turnview);
	    goods_isSelfTake_iv = (ImageView) rootView.findViewById(R.id.qgp_fragment_image_selfmake);

		goodsDutyLL = (LinearLayout) rootView.findViewById(R.id.qgp_fragment_goods_detail_duty_ll);
		goodsDutyTV = (TextView) rootView.findViewById(R.id.qgp_fragment_goods_detail_duty_tv);

		qgp_goods_detail_self_lable_tv = (TextView) rootView.findViewById(R.id.qgp_goods_detail_self_lable_tv);

		RelativeLayout turnviewRL = (RelativeLayout) rootView
				.findViewById(R.id.qgp_fragment_goods_detail_turnview_rl);
		turnviewRL.setVisibility(View.VISIBLE);
		// Sizes the carousel from the screen width: square for the new detail template, otherwise
		// at 480/640 of the width, e.g. width 1080 gives height 1080*480/640 = 810.
		WindowManager wm = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = (width * 480) / 640;

		String  pageType   = new TemplateParseXmlUtils().getTmeplateByBussiness(TemplateConstants.GOODSDETAILSTEMPLATE);
		if (TemplateConstants.GOODSDETAILSNEW.equals(pageType)) {
			turnviewRL.setLayoutParams(new RelativeLayout.LayoutParams(width,
					width));

		}else {
			turnviewRL.setLayoutParams(new RelativeLayout.LayoutParams(width,
					height));
		}

		serviceSettingRL = (RelativeLayout) rootView.findViewById(R.id.qgp_service_setting_rl); //服务设置
		serviceSettingRL.setVisibility(View.GONE);
		serviceSettingFlowll = (GoodsDetailAutoLayout) rootView.findViewById(R.id.gdal_qgp_service_setting_flowll);

		// The web detail page is added once, to the child manager, which gives it a view again
		// whenever this fragment's view is made again.
		// It receives mModel and mController as they are now, so setModel and setController must
		// be called before the view is created.
		if (detailWebInfo == null) {
			detailWebInfo = new QGPGoodsDetailWebFragment();
			detailWebInfo.setmModel(mModel);
			detailWebInfo.setmController(mController);
			getChildFragmentManager()
			.beginTransaction()
			.add(R.id.qgp_goods_detail_second,
					detailWebInfo).commit();
		}
    }
    
    
    /**
     * Routes clicks from these views to onClick, which dispatches by view identity, and makes this
     * fragment the DragLayout's next-page listener.
     */
    private void setListeners(){
    	noComments.setOnClickListener(this);
        promotionView.setOnClickListener(this);
        hasComments.setOnClickListener(this);
        rl_qgp_goodsdetail_selected.setOnClickListener(this);
        distributionView.setOnClickListener(this);

        shopCustomer.setOnClickListener(this);
        gotoShop.setOnClickListener(this);
        shopInfo.setOnClickListener(this);
        gotoOnline.setOnClickListener(this);
        gotoYunjing.setOnClickListener(this);
        youHuiQuanRL.setOnClickListener(this);
		serviceSettingRL.setOnClickListener(this);
		goodsSuitDetailsTV.setOnClickListener(this);
		gdal_qgp_goodsdetial_suit.setOnClickListener(this);
        draglayout.setNextPageListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	    	// Moves the highlight: the previous dot gets goods_dcdcdc and the selected one
	    	// goods_dc2828. The dots are built by RefreshHeadViewCursor from the list size, and
	    	// getChildAt returns null for an index with no child, so there must be a dot for each
	    	// page.
	    	public void onPageSelected(int position) {
	
	    		View lastView = ll_qgp_detail_headview_cursor
	    				.getChildAt(last_headpic_pos);
	    		lastView.setBackgroundColor(getResources().getColor(
	    				R.color.goods_dcdcdc));
	    		View currentView = ll_qgp_detail_headview_cursor.getChildAt(position);
	    		currentView.setBackgroundColor(getResources().getColor(
	    				R.color.goods_dc2828));
	    		last_headpic_pos = position;
	    	}
	    
	    	@Override
	    	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	    	}
	    
	    	@Override
	    	public void onPageScrollStateChanged(int state) {
	    	}
	    });
    }
	
    /**
     * Fills the page from the model. It needs setModel, setController and onCreateView to have
     * run, since it reads mModel, mController and the bound views. showGoodsBaseInfoView runs
     * before showGoodsViewByState, so for promotion types 2 and 5 the prices it shows are hidden
     * again by the latter.
     */
    public void initData() {
    	saleoutImage.setVisibility(View.GONE);
	    bottomPromptView.setVisibility(View.VISIBLE);

        showGoodsBaseInfoView();

	    showGoodsViewByState();
	    
	    showMemberView();
	    
	    showGoodsDistribution();

        showGoodsShopInfo();

	    showOnlineInfo();

        showTurnPicInfo();
         
        // Requests suit data from the controller; showGoodsSuitView is the public method that
        // draws a suit list.
        LoadGoodsSuitData();
        
        // The score request goes out only when the comment component exists; the section's content
        // is then set by the GoodsScoreInfo event handler.
        if(mCommentShow != null){
            commentsView.setVisibility(View.VISIBLE);
        	mController.getGoodsScoresInfo(AppSystem.getInstance().getAppId(), mModel.getCommodityId());
        }else{
            commentsView.setVisibility(View.GONE);
        }
        showSpecialPriceLayout();
    }
    
	@Override
	public void onResume() {
		// Logs the on-screen y position of the service row and of the shop block under the tag
		// "space"; the values are not used otherwise.
		super.onResume();
		int[] bottomview = new int[2];
		serviceSettingRL.getLocationOnScreen(bottomview);
		Log.i("space", "bottom:"+bottomview[1]);
		
		int[] topview = new int[2];
		shopLL.getLocationOnScreen(topview);
		Log.i("space", "top:"+topview[1]);
		
	}
	
	/**
	 * 加载商品套装数据
	 */
	private void LoadGoodsSuitData() {
    	mController.getGoodsSuitInfo(AppSystem.getInstance().getAppId() , mModel.getCommodityId());
	} 
	
	/**
	 * 显示易捷特价信息
	 */
	private void showSpecialPriceLayout() {
		// Shows or hides the special price row by the model flag but fills its texts either way:
		// the values from getYiJiePrice and getYiJieInsteadCashPrice as sized price text, then the
		// discount price split into unit, integer and decimal views.
		boolean isShow = mModel.isShowYiJiSepecialPriceLayout();
		rl_qgp_goodsdetail_specialprice.setVisibility(isShow ? View.VISIBLE : View.GONE);
		String unit = NumberUtils.getMoneySymbol();
		tv_qgp_goodsdetail_special_oldprice.setText(
			PriceTextUtils.setTextSize(9, 15, 0, unit+NumberUtils.getShowPrice(mModel.getYiJiePrice())));
		tv_qgp_goodsdetail_special_discountPrice.setText(
			PriceTextUtils.setTextSize(9,15, 0, unit+ NumberUtils.getShowPrice(mModel.getYiJieInsteadCashPrice())));
		
		tv_qgp_goodsdetail_special_newPriceUnit.setText(unit);
		// Splits on the dot: "12.50" gives integer "12" and decimal ".50"; a price with no dot,
		// such as "12", leaves the decimal view empty and puts the whole text in the integer view.
		String price = "" + NumberUtils.getShowPrice(mModel.getYiJieDiscountPrice());
		String[] splitPrice = price.split("\\.");
		if(splitPrice.length>1){
			tv_qgp_goodsdetail_special_newPriceDecimal.setText("."+splitPrice[1]);
			zhengPrice = splitPrice[0];
		}else{
			tv_qgp_goodsdetail_special_newPriceDecimal.setText("");
			zhengPrice = price;
		}
		tv_qgp_goodsdetail_special_newPrice.setText(zhengPrice);
		
		// Widths are compared in a one-shot pre-draw listener so the parent has been measured.
		// Each call of this method adds a new listener, and each one removes itself on its first
		// run.
		final LinearLayout priceParent = (LinearLayout)tv_qgp_goodsdetail_special_newPriceDecimal.getParent();
		final ViewTreeObserver vto = priceParent.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){

			@SuppressWarnings("deprecation")
			@Override
            public boolean onPreDraw() {
            	vto.removeOnPreDrawListener(this);
            	int parentW = priceParent.getMeasuredWidth();
            	// measure(0,0) passes UNSPECIFIED specs, so each view reports the width its text
            	// wants rather than its laid-out width.
            	tv_qgp_goodsdetail_special_newPriceUnit.measure(0,0);
            	tv_qgp_goodsdetail_special_newPrice.measure(0,0);
            	tv_qgp_goodsdetail_special_newPriceDecimal.measure(0,0);
            	int unitW = tv_qgp_goodsdetail_special_newPriceUnit.getMeasuredWidth();
            	int priceW = tv_qgp_goodsdetail_special_newPrice.getMeasuredWidth();
            	int decimalW = tv_qgp_goodsdetail_special_newPriceDecimal.getMeasuredWidth();
            	// 放不下时缩小整数部分的字号
            	if(unitW+priceW+decimalW > parentW){
            		int viewWidth = parentW - unitW - decimalW;
            		tv_qgp_goodsdetail_special_newPrice.setWidth(viewWidth);
            		
            		// getTextSize returns pixels, so each loop step below takes one pixel off the
            		// size set on this view's paint.
            		TextPaint mPaint = tv_qgp_goodsdetail_special_newPrice.getPaint();
            		float textWidth = mPaint.measureText(zhengPrice);
            		float textsize = tv_qgp_goodsdetail_special_newPrice.getTextSize();
            		// Shrinks the text size one unit at a time until the integer part fits the
            		// space left after the unit and the decimal. The loop stops without applying
            		// the size once it falls to 23 or below, so very long prices may still overflow.
            		// Example: parentW 300, unitW 30, decimalW 50 gives viewWidth 220.
            		while(textWidth > viewWidth) {
            			textsize-=1;
            			if(textsize <= 23) break;
            			mPaint.setTextSize(textsize);
            			textWidth = mPaint.measureText(zhengPrice);
            		}
            		tv_qgp_goodsdetail_special_newPrice.setText(zhengPrice);
            	}
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });

	}

	/**
	 * 显示商品套装信息
	 */
	public void showGoodsSuitView(List<GoodsSuitResDTO> suitInfo) {
		// Hands the list to QGPGoodsDetailTagUtils together with the suit price view and the suit
		// layout it draws into.
		QGPGoodsDetailTagUtils.showGoodsSuitView(getContext(), tv_qgp_goodsdetail_suit_price,gdal_qgp_goodsdetial_suit,
				suitInfo);
	}

	/**
	 * Container the recommended goods view is placed in.
	 */
	private LinearLayout qpg_ll_goos_more;


    private void showOnlineInfo() {
    	// The model returns View visibility constants, which are applied as they are.
    	gotoOnline.setVisibility(mModel.getOnlineButtonVisble());
    	gotoYunjing.setVisibility(mModel.getYUnjingButtonVisble());
    }
	private ViewPager viewPager;

    private void showTurnPicInfo() {
    	// When both the video URL and its cover picture are present, a type 1 entry goes into
    	// myPictures first; the model's pictures are appended after it.
    	MyPictures pictures = new MyPictures();
    	String videourl = mModel.getGoodsVideoUrl();
    	String videopicurl = mModel.getGoodsPicUrl();
    	if(!TextUtils.isEmpty(videourl) && !TextUtils.isEmpty(videopicurl)){
    		pictures.setUrl(videourl);
    		pictures.setPicturesPath(videopicurl);
    		pictures.setType(1);
    		myPictures.add(pictures);
    	}
    	myPictures.addAll(mModel.getPictures());
    	// The adapter is made once; later calls pass it the same list through refreshdata with a
    	// null attribute value.
    	if(headerPicAdapter == null){
    		headerPicAdapter = new QGPGoodsDetailHeaderPicAdapter(getContext(), myPictures);
    		viewPager.setAdapter(headerPicAdapter);
    	}else{
    		headerPicAdapter.refreshdata(myPictures , null);
    	}
    	// Rebuilds the cursor dots to match the list size, which the page listener relies on.
    	QGPGoodsDetailTagUtils.RefreshHeadViewCursor(getContext(), ll_qgp_detail_headview_cursor ,myPictures.size());
    }


	private void showGoodsShopInfo() {
        shopLL.setVisibility(View.VISIBLE);
        // Loads the shop icon from the model's app icon URI and shows the app name beside it.
        shopIcon.setImageURI(Uri.parse(mModel.getAppIcon()));
        shopName.setText(mModel.getAppName());
	}
	
	
    @Override
    public void onDragNext() {
        // Called by the DragLayout this fragment listens to; the web detail's data is not loaded
        // before this callback.
        detailWebInfo.initData();
    }
    @Override
    public void setCanBack(boolean canBack) {
        // Stores the flag goTop reads and mirrors it in the host's title; the cast requires the
        // host to be QGPGoodsDetailNewActivity.
        isCanBack = canBack;
        ((QGPGoodsDetailNewActivity)getActivity()).setTitleState(isCanBack);
    }

    /**
     * Event bus callback on the main thread. The comment strip shows only when the model exists,
     * the event reports success and the model counts at least one comment; otherwise the
     * no-comment row shows. Counts and records come from mModel, not from the event, so the model
     * must already hold them.
     */
    public void onEventMainThread(GoodsScoreInfo event) {
        if(mModel != null && event.isSuccess() && mModel.getCommentsCount() > 0){
            hasComments.setVisibility(View.VISIBLE);
            
            rv_goodsdetial_Comment.setVisibility(View.VISIBLE);
            noComments.setVisibility(View.GONE);
            // e.g. 12 comments give the header "商品评价 (12)".
            goodsCommentNum.setText("商品评价"+" ("+mModel.getCommentsCount()+")");
            goodsPraiseNum.setText(mModel.getCommentsRate()+"好评");
            // Comments scroll sideways.
            rv_goodsdetial_Comment.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
            rv_goodsdetial_Comment.setAdapter(new QGPGoodsDetailCommentAdapter(getContext(),mModel.getGoodsScoreRecords()));
            // With a positive count but an empty record list, the header row stays visible while
            // the strip is hidden.
            if(DataUtils.isListEmpty(mModel.getGoodsScoreRecords())){
            	rv_goodsdetial_Comment.setVisibility(View.GONE);
            }else{
            	rv_goodsdetial_Comment.setVisibility(View.VISIBLE);
            }
        } else {
            noComments.setVisibility(View.VISIBLE);
            hasComments.setVisibility(View.GONE);
            rv_goodsdetial_Comment.setVisibility(View.GONE);

        }
    }
	
	@Override
	public void onClick(View v) {
		// Dispatches by view identity; every branch that reads mModel needs setModel to have been
		// called.
		if(v == hasComments || v == noComments ){
            if (mCommentShow != null) {
                mCommentShow.gotoGoodsCommentActivity(getActivity(),
                        mModel.getGoodsAppId(),mModel.getCommodityId());
            }
        } else if(v == shopCustomer){
        	// Customer service needs a logged-in user; otherwise the login screen opens with
        	// request code 1005, the code the distribution and coupon branches also use.
        	if (!ILoginService.getIntance().isUserLogin()) {
    			LoginActivity.startLoginForResult(getActivity(),
    					1005);
    		} else {
    			// The chat page URL carries the goods app id as the chat inlet, the current user
    			// id, the commodity id and hideShare=1.
    			String URL = "http://chat.example:9000/public/views/framework/chat/app/app_index.html?source=bjyj&chatInlet=";
    			StringBuilder sb = new StringBuilder(URL);
    			String url = sb.append(mModel.getGoodsAppId())
    					.append("&openId=").append(ContextDTO.getCurrentUserId())
    					.append("&commodityId=").append(mModel.getCommodityId())
    					.append("&hideShare=1").toString();
    			
    			// Opens in the built-in web view only when that component is present; otherwise a
    			// toast says the component is not integrated.
    			if (Components.hasJHWeb()) {
    				JHWebReflection.startJHWebview(getActivity(), new JHWebViewData(url,
    						"店铺客服"));
    			}else {
    				QGPToast.getInstance(getActivity()).showToastShort("没有集成相关组件");
    			}
    		}
        }else if(v == gotoShop || v == shopInfo){
        	// Opens the shop's first goods page from the goods app id and app name; the shop icon
        	// row and the shop button share this branch.
        	ShopGoodsListTransInfo info = new ShopGoodsListTransInfo(mModel.getGoodsAppId(),
					 mModel.getAppName(), null);
        	GoodsShowInterfaceImpl.getInstance().gotoShopGoodsFirstPagerListActivity(getActivity(), info);
        }else if(v == distributionView){
        	if(!ILoginService.getIntance().isUserLogin()){
        		LoginActivity.startLoginForResult(getActivity(), 1005);
        	}else{
        		// The distribution page URL is built from the BTP base URL with the user id,
        		// session id, this app's id and the commodity id.
        		String url = HttpUtils.getUrlBaseBtp()+"Distribute/CommodityDistribute?userId="+ContextDTO.getCurrentUserId()+"&sessionId="+ContextDTO.getCurrentSessionId()+"&esAppId="+AppSystem.getInstance().getAppId()+"&commodityId="+mModel.getCommodityId();
            	GoToWebviewUtil.goToWebview(getActivity(), url , "我要分销");
        	}
        } else if(v == gotoYunjing){
        	// The VR button does nothing when the model has no URL.
        	if(!TextUtils.isEmpty(mModel.getYunjingUrl())){
        		GoToWebviewUtil.goToWebview(getActivity(), mModel.getYunjingUrl() , "VR");
        	}
        }else if(v == gotoOnline){
            // The Activity comes from the clicked view's context, so that context must be an
            // Activity.
            OnliveReflction.startOnlivePage((Activity) (v).getContext(), mModel.getOnliveUrl());
        } else if (v == youHuiQuanRL) {
        	// Coupons need login; a logged-in user gets the popup when the model has a coupon
        	// list, otherwise a toast saying there is no usable coupon.
        	if (!ILoginService.getIntance().isUserLogin()) {
    			LoginActivity.startLoginForResult(getActivity(), 1005);
    		} else if(mModel.isHasYouHuiQuanList()){
    			showYouHuiQuanPopwindow();
    		}else {
    			BaseToastV.getInstance(getActivity()).showToastShort("您没有可用优惠券");
    		}
        } else if(v == serviceSettingRL){
        	showServiceSettingPopwindow();
        }else if ( v == goodsSuitDetailsTV){
			// The suit text opens the suit screen at tab 0 and the suit layout at
			// maxDiscountsPrice_index; a null or empty list opens nothing.
			ArrayList<GoodsSuitResDTO> list = mModel.getGoodsSuitInfoLists();
			if (!DataUtils.isListEmpty(list)) {
				GoodsSuitImpl.startGoodsSuitActivity(getContext(),list,0);
			}
		}else if (v == gdal_qgp_goodsdetial_suit){
			ArrayList<GoodsSuitResDTO> list = mModel.getGoodsSuitInfoLists();
			if (!DataUtils.isListEmpty(list)) {
				GoodsSuitImpl.startGoodsSuitActivity(getContext(),list,maxDiscountsPrice_index);
			}
		}else if ( v == rl_qgp_goodsdetail_selected){
			// Popup type 4 is set on the controller before the attribute popup is shown.
			mController.setCurrentPopwindowType(4);
			showSelectAttrPopwindow();
		} else if(v == promotionView){
            showGoodsPresentPoPwindow();
        }
	}
	
	/**
	 * Built once, anchored on the activity's main_layout; later opens hand it the current model
	 * again before showing.
	 */
	private void showSelectAttrPopwindow(){
		if(shoppingcartPopView == null){
			shoppingcartPopView  = new ShoppingCartPopView2(getActivity(),
					getActivity().findViewById(R.id.main_layout), mModel,mController);
        }else{
        	shoppingcartPopView.setmModel(mModel);
        }
        shoppingcartPopView.show();
	}

	private void showGoodsPresentPoPwindow() {
		// Offer lines go to the popup as "label@@content" strings, empty when the offer does not
		// apply; e.g. the 易捷币 entry becomes "易捷币@@" followed by the model's text.
		StringBuffer sb_youkaquan = new StringBuffer();
		if(mModel.isHasYouKa()){
			sb_youkaquan.append(mModel.getYouKaLabelInfo());
			sb_youkaquan.append("@@");
			sb_youkaquan.append(mModel.getYouKaContentInfo());
		}
		StringBuffer sb_yijiebi = new StringBuffer();
		if(mModel.isShowYiJieBiInfo()){
			sb_yijiebi.append("易捷币");
			sb_yijiebi.append("@@");
			sb_yijiebi.append(mModel.getYijieBiInfo());
		}
		// Created on first open with the offer strings, tag width and tips of that moment; later
		// opens only show it again.
		if (goodsPresentPopView == null) {
			goodsPresentPopView = new GoodsPresentPopView(getActivity(),
					getActivity().findViewById(R.id.main_layout), mModel.getGoodsDetailInfo() ,
					sb_youkaquan.toString() ,sb_yijiebi.toString(),newTagWidth,mModel.isHasGoodsPresent(),youhuiTips,mModel.getGoodsPresentInfo());
		}
		goodsPresentPopView.show();
	}
	
	private void showServiceSettingPopwindow() {
		// Built on first open from the model's service list, then reused.
		if (serviceSettingPopView == null) {
			serviceSettingPopView = new ServiceSettingPopView(getActivity(),
					getActivity().findViewById(R.id.main_layout), mModel.getServiceSettingList());
		}
		serviceSettingPopView.show();
	}
	
	private void showYouHuiQuanPopwindow(){
		// The popup calls back with the chosen coupon; the callback shows the host's loading
		// dialog and asks the controller to claim it, and updateCoupon refreshes the popup with a
		// coupon.
		if (youHuiQuanPopView == null) {
			youHuiQuanPopView = new YouHuiQuanPopView(getActivity(),
					getActivity().findViewById(R.id.main_layout), mModel.getYouHuiQuanList(),new IYHQCallback(){

                @Override
                public void getYouHuiQuan(final CouponDTO dto) {
                    QGPGoodsDetailNewActivity activity = (QGPGoodsDetailNewActivity) getActivity();
                    activity.showLoaddingDialog();
                    mController.submitGetYouHuiQuan(dto);
                }
			});
		}
		youHuiQuanPopView.show();
	}
	
	/**
	 * Must be called before onCreateView, because initView hands the current controller to the web
	 * detail fragment.
	 */
	public void setController(QGPGoodsDetailsController mController) {
		this.mController =mController;
	}

	/**
	 * Must be called before onCreateView and before initData; initView passes this model to the
	 * web detail fragment.
	 */
	public void setModel(QGPGoodsDetailsModel mModel) {
		this.mModel = mModel;
	}


	/**
	 * 未处于第一页时回到顶部，处理了返回true
	 */
	public boolean goTop() {
		// When isCanBack is false, scrolls both the drag layout and the inner scroll view to the
		// top and returns true; otherwise does nothing and returns false.
		boolean isGoTop = false;
		if (!isCanBack) {
			draglayout.goTop();
			scrollView.fullScroll(ScrollView.FOCUS_UP);
			isGoTop = true;
		}
		return isGoTop;
	}
	
	/**
	 * 通过状态显示View
	 */
	private void showGoodsViewByState(){
		// Picks the view for the promotion type: 0 and 9999 get the common view, 1 the second-kill
		// view, 2 and 5 the appointment view with both prices hidden. Any other type only shows an
		// upgrade toast and leaves view as it was, which is null on first load.
		int currentType = mModel.getPromotionType();
        Log.i("log9999", "currentType" + currentType);
		switch (currentType) {
		case 0:
			view = new CommonActiveGoodsViewNew2((QGPGoodsDetailNewActivity) getActivity(), mModel, mController, rootView);
			break;
		case 1:
			view = new SecondKillActiveGoodsViewNew3((QGPGoodsDetailNewActivity) getActivity(), mModel, mController, rootView);
			break;
		case USE_CART_TYPE:
		case ADD_CART_TYPE:
			goodsPrice.setVisibility(View.GONE);
			goodsOldPrice.setVisibility(View.GONE);
			view = new AppointmentActiveGoodsViewNew3((QGPGoodsDetailNewActivity) getActivity(), mModel, mController, rootView);
			break;
		case 9999:
			view = new CommonActiveGoodsViewNew2((QGPGoodsDetailNewActivity) getActivity(), mModel, mController, rootView);
			break;
        default:
            BaseToastV.getInstance(getActivity()).showToastShort("有新活动类型啦，升级到最新版本享受优惠吧~");
		}
	}

	/**
	 * Passes the remind result to the current view; the cast requires that view to be the common
	 * one, made for promotion types 0 and 9999.
	 */
	public void SetArriveRemind(SetArriveGoodsRemindResp remind) {
		CommonActiveGoodsViewNew2 goodsViewNew2 = (CommonActiveGoodsViewNew2) view;
		goodsViewNew2.setMyGoodsRemind(remind.isSuccess() , remind.getData());
	}
	
	
    /**
     * Refreshes base info and the offer rows, then lets the promotion view update itself when one
     * was made.
     */
    public void updateCheckAfterUI() {
	    showGoodsBaseInfoView();
	    showMemberView();
        if (view != null) {
	        view.updateCheckAfterUI();
        }
        
    }
	
	/**
	 * Shows the self-take image, title, price, self-support label, freight, commission,
	 * recommendations and the selected attributes row.
	 */
	private void showGoodsBaseInfoView() {
        
        if(mModel.isGoodSelfTake()){
        	ImageLoader.load(getActivity(),goods_isSelfTake_iv,
        			BussinessInfoUtil.getBigPic(), 0);
        	goods_isSelfTake_iv.setVisibility(View.VISIBLE);
        }else{
        	goods_isSelfTake_iv.setVisibility(View.INVISIBLE);
        }

		goodsBaseInfo.setVisibility(View.VISIBLE);
        goodsName.setText(mModel.getTitle());
        
        showPriceView();

		// The self-support label is shown only when the model gives non-empty text for it.
		if (TextUtils.isEmpty(mModel.getGoodsDetailInfo().getSelfSupport())) {
			qgp_goods_detail_self_lable_tv.setVisibility(View.GONE);
		} else {
			qgp_goods_detail_self_lable_tv.setVisibility(View.VISIBLE);
			qgp_goods_detail_self_lable_tv.setText(mModel.getGoodsDetailInfo().getSelfSupport());
		}



		goodsFreight.setVisibility(View.VISIBLE);

		// Freight 0 shows the free-delivery text; a value such as 8 shows the money symbol, the
		// formatted 8 and the model's free-delivery condition.
		double freightPrice = mModel.getfreightPriceNew();
		if (freightPrice == 0) {
		    goodsFreight.setText("快递：包邮");
		} else {
			goodsFreight.setText("运费：" + NumberUtils.getMoneySymbol() +
					NumberUtils.getShowPrice(freightPrice) + mModel.getBaoYouInfo() );
		}

		showGoodsCommission();

		String dutyPrice = mModel.getDutyPrice();
		if (!TextUtils.isEmpty(dutyPrice))
		{
			goodsDutyLL.setVisibility(View.GONE);
			goodsDutyTV.setText(dutyPrice);
		}
		else
		{
			goodsDutyLL.setVisibility(View.GONE);
		}

		// Recommended goods are added only when YJViewUtils.isYJComponent() is true and the
		// promotion type is not 1, 2 or 5; a new view is made on each call, including calls from
		// updateCheckAfterUI.
		if( YJViewUtils.isYJComponent()) {
			if (mModel.getPromotionType() != ADD_CART_TYPE && mModel.getPromotionType() != USE_CART_TYPE && mModel.getPromotionType() != 1) {
				goodsMoreRecommendedView = new GoodsMoreRecommendedView((QGPGoodsDetailNewActivity)getActivity(),qpg_ll_goos_more,mModel.getCommodityId());
			}
		}


		showSelectedAttrLayout();
	}
	
	private void showPriceView(){
        int currentType = mModel.getPromotionType();
        // Prices are hidden for ADD_CART_TYPE. For other types the price shows, and the old price
        // only when there is one.
        if (ADD_CART_TYPE != currentType) {
        	Spannable newPrice = mModel.getGoodsDetailPrice();
            goodsPrice.setText(newPrice);
            String oldPrice = mModel.getOldPrice();
            if (!TextUtils.isEmpty(oldPrice)) {
            	goodsOldPrice.setText(NumberUtils.getMoneySymbol()+oldPrice);
        		goodsOldPrice.setVisibility(View.VISIBLE);
        		// setFlags replaces all paint flags, so anti-aliasing is set along with the
        		// strike-through.
        		goodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
            } else {
            	goodsOldPrice.setVisibility(View.GONE);
            }
        	goodsPrice.setVisibility(View.VISIBLE);
        } else {
			goodsPrice.setVisibility(View.GONE);
			goodsOldPrice.setVisibility(View.GONE);
		}
	}

	private void showSelectedAttrLayout(){
		// The row shows the model's selected attribute text only when the model says the row
		// should show.
		if(mModel.isShowSelectedLayout()){
            rl_qgp_goodsdetail_selected.setVisibility(View.VISIBLE);
            iv_qgp_goodsdetail_selected_text.setText(mModel.getSeletedText());
        } else {
        	rl_qgp_goodsdetail_selected.setVisibility(View.GONE);
        }
	}
	
    private void showGoodsCommission() {
        
    	mModel.getPromotionType();
    	// Pins the freight text to the parent's right edge.
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)goodsFreight.getLayoutParams();
    	params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	goodsFreight.setLayoutParams(params); 
    	
        // Sharing with a commission needs isShare, a non-null share percent and a commission that
        // parses to a non-zero number; e.g. commission "0" leaves is_shareHasGif false and no
        // share action runs.
        if (!mModel.isShare()
                || mModel.getSharePercent() == null
                    || NumberUtils.strToDoulbe(mModel.getCommission()) == 0) {
            is_shareHasGif = false;
        } else {
            is_shareHasGif = true;
        }
        
        if (is_shareHasGif) {
        	mController.handleShareAction();
        }
        
    }
    
	private void showGoodsDistribution() {
    	// Distribution row visibility follows the model flag alone; clicks on it are handled in
    	// onClick.
    	if(mModel.isDistribution()){
    		distributionView.setVisibility(View.VISIBLE);
    	}else{
    		distributionView.setVisibility(View.GONE);
    	}
    }
	
    private void showMemberView() {
	    // The coupon row needs a coupon and a promotion type other than 1, 2 or 5.
	    if(mModel.isHasYouHuiQuan() && mModel.getPromotionType() != ADD_CART_TYPE && mModel.getPromotionType() != USE_CART_TYPE&& mModel.getPromotionType() != 1){
    		youHuiQuanRL.setVisibility(View.VISIBLE);
            QGPGoodsDetailTagUtils.showyouhuiquanContentView(getContext(),youHuiQuanTV,youHuiQuanRL,mModel.getYouHuiQuan());//简洁优惠券显示
        } else {
        	youHuiQuanRL.setVisibility(View.GONE);
        }
	    
        // The promotion block shows when any one of five offers applies; inside it each row is
        // shown or hidden on its own flag.
        if (!mModel.isAction() && !mModel.isShowYiJieBiInfo() && !mModel.isHasYouKa() && !mModel.isHasGoodsSuit() && !mModel.isHasGoodsPresent()) {
        	promotionView.setVisibility(View.GONE);
        } else {
        	promotionView.setVisibility(View.VISIBLE);
        	
            if (mModel.isAction()) {
            	promotionMemberRL.setVisibility(View.VISIBLE);
            	// Member text depends on login: logged out asks the user to log in, logged in
            	// without VIP says so, and VIP shows the member price.
            	if (ILoginService.getIntance().isUserLogin()) {
                	if (mModel.getVipPromotion().getIsVip()) {
                		promotionMsg.setTextColor(getResources().getColor(R.color.goods_000000));
                		SpannableString sp = new SpannableString("您可享受至尊VIP会员价 : "+mModel.setMemberPrice());
                		ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.goods_e4393c));
                		// Offset 14 is the space after the colon in the fixed prefix, so the red
                		// span covers that space and the member price.
                		sp.setSpan(redSpan, 14, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                		promotionMsg.setText(sp);
                    } else {
                		promotionMsg.setTextColor(getResources().getColor(R.color.goods_999999));
                		promotionMsg.setText("您还不是会员~");
                    }
				} else {
                	promotionMsg.setTextColor(getResources().getColor(R.color.goods_999999));
                	promotionMsg.setText("登录可查看会员优惠信息");
				}
            } else {
            	promotionMemberRL.setVisibility(View.GONE);
            }

            if(mModel.isShowYiJieBiInfo()){
            	yijiebiRL.setVisibility(View.VISIBLE);
            	yijiebiContentTV.setText(mModel.getYijieBiInfo());
            }else{
            	yijiebiRL.setVisibility(View.GONE);
            }
            
            if(mModel.isHasYouKa()){
            	youKaInfoRL.setVisibility(View.VISIBLE);
            	youKaInfoLabelTV.setText(mModel.getYouKaLabelInfo());
            	youKaInfoContentTV.setText(mModel.getYouKaContentInfo());
            }else{
            	youKaInfoRL.setVisibility(View.GONE);
            }

			if(mModel.isHasGoodsSuit()){
				goodsSuitRL.setVisibility(View.VISIBLE);
				goodsSuitContentTV.setText(mModel.getGoodsSuitInfo());
			}else{
				goodsSuitRL.setVisibility(View.GONE);
			}

			if(mModel.isHasGoodsPresent() && mModel.getPromotionType() != ADD_CART_TYPE && mModel.getPromotionType() != USE_CART_TYPE && mModel.getPromotionType() != 1){
				goodsPresentRL.setVisibility(View.VISIBLE);
				goodsPresentContentTV.setText(mModel.getGoodsPresentInfo());
			}else{
				goodsPresentRL.setVisibility(View.GONE);
			}
			showYouHuiTips();
		}
        // Runs whether or not the promotion block shows, after the labels have their texts; the
        // service row is then drawn from the model's list.
        setCuXiaoTagWidth(tv_xianzhi_youhui_tips_tag.getPaint());
		QGPGoodsDetailTagUtils.showServiceSettingView(getContext(), serviceSettingFlowll, serviceSettingRL,mModel.getServiceSettingList());
    }
	
	/**
	 * Common width in pixels for the promotion labels; it is also passed to the gift popup when
	 * that popup is created.
	 */
	private float newTagWidth = 0;
	/**
	 * 按最长的促销标签统一各标签宽度
	 */
	private void setCuXiaoTagWidth(Paint mPaint) {
		// Chooses the longest label by character count, not by drawn width, and ties keep the
		// earlier label; e.g. labels of 2, 3 and 4 characters pick the 4-character one. It is
		// measured with the paint passed in and padded by 8dp.
		String maxWidthText = "";
		String[] tagTexts = {qgp_fragment_goods_detail_members.getText().toString(),
				youKaInfoLabelTV.getText().toString(),
				yijiebi_label_tv.getText().toString(),
				qgp_goods_present_label_tv.getText().toString(),
				tv_xianzhi_youhui_tips_tag.getText().toString()};
		for(int i=0;i<tagTexts.length;i++){
			String str = tagTexts[i];
			if(str.length() > maxWidthText.length()){
				maxWidthText = str;
			}
		}
		newTagWidth = mPaint.measureText(maxWidthText) + DensityUtil.dip2px(getContext(), 8);
		// Writes the width into each label's layout params directly.
		qgp_fragment_goods_detail_members.getLayoutParams().width = (int) newTagWidth;
		youKaInfoLabelTV.getLayoutParams().width = (int) newTagWidth;
		yijiebi_label_tv.getLayoutParams().width = (int) newTagWidth;
		qgp_goods_present_label_tv.getLayoutParams().width = (int) newTagWidth;
		tv_xianzhi_youhui_tips_tag.getLayoutParams().width = (int) newTagWidth;
	}
	
	/**
	 * 轮播图被选中规格，数据刷新
	 */
	public void carouseImgsChanged(){
		// Passes the cleared shared list and the selected attribute value to the adapter, then
		// rebuilds the cursor from the list's size after refreshdata returns; the adapter must
		// already exist, so showTurnPicInfo has to have run.
		myPictures.clear();
		headerPicAdapter.refreshdata(myPictures , mModel.getCurrentSelectedAttrValue());
		QGPGoodsDetailTagUtils.RefreshHeadViewCursor(getContext(),ll_qgp_detail_headview_cursor,myPictures.size());
	}
	
	/**
	 * 优惠信息提示
	 */
	private void showYouHuiTips(){
		// Counts coupon, 易捷币 and 加油兑换券 offers. With two or three, the trailing "、" is removed and
		// a count sentence added, e.g. coupon plus 易捷币 gives "优惠券、易捷币两种优惠不能同时享受". With one or
		// none, youhuiTips stays null and the tip row is hidden.
		int count = 0;
		StringBuilder sb = new StringBuilder();
		if(mModel.isHasYouHuiQuan()){
			count++;
			sb.append("优惠券、");
		}
		if(mModel.isShowYiJieBiInfo()){
			count++;
			sb.append("易捷币、");
		}
		if(mModel.isHasYouKa()){
			count++;
			sb.append("加油兑换券、");
		}
		youhuiTips = null;
		if(count>1){
			sb.deleteCharAt(sb.length() - 1);
			if(count == 2){
				sb.append("两种优惠不能同时享受");
			}else if(count ==3){
				sb.append("三种优惠不能同时享受");
			}
			youhuiTips = sb.toString();
		}
		// Any non-empty value is replaced with one fixed sentence, so the count text built above
		// only decides whether the tip is shown. The field is cleared first, so the tip goes once
		// fewer than two offers apply. The popup gets the "下" form; the inline label swaps it to "上".
		if(!TextUtils.isEmpty(youhuiTips)){
			youhuiTips = "以下优惠不能同时享受，只能选择其一";
			tv_xianzhi_youhui_tips.setText(youhuiTips.replace("下", "上"));
			((View)tv_xianzhi_youhui_tips.getParent()).setVisibility(View.VISIBLE);
		}else{
			((View)tv_xianzhi_youhui_tips.getParent()).setVisibility(View.GONE);
		}
	}

	/**
	 * Updates the coupon popup and toasts success only while the host is not finishing and the
	 * popup is showing; the popup must already have been created by showYouHuiQuanPopwindow.
	 */
	public void updateCoupon(CouponDTO coupon) {
		if (!getActivity().isFinishing() && youHuiQuanPopView.isShow()) {
			youHuiQuanPopView.updateView(coupon);
			QGPToast.getInstance(getActivity()).showToastShort("领取成功");
		}		
	}

	/**
	 * After an attribute change, refreshes the selected row, both price displays and the 易捷币 row;
	 * other offer rows keep their last state.
	 */
	public void goodsSelectedAttrEventChanged() {
		showSelectedAttrLayout();
		showPriceView();
		showSpecialPriceLayout();
		if(mModel.isShowYiJieBiInfo()){
        	yijiebiRL.setVisibility(View.VISIBLE);
        	yijiebiContentTV.setText(mModel.getYijieBiInfo());
        }else{
        	yijiebiRL.setVisibility(View.GONE);
        }
		
	}
	
    @Override
    public void onDestroy() {
        // Releases the promotion view and the recommendation view when they exist and unregisters
        // from the event bus, matching the registration in onCreate.
        super.onDestroy();
        if(view != null){
            view.onActivityDestory();
        }
        CoreApi.getInstance().getEventControler().unregister(this);

		if(goodsMoreRecommendedView !=null){
			goodsMoreRecommendedView.onActivityDestory();
		}

    }

}
