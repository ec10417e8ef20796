/*
 * Builds the marker view shown for one store on the map. setDataParame reads a store record and
 * chooses the icon sources, so it must run before getMarkerView. getMarkerView inflates a fresh
 * view_marker layout on every call and picks the 720 icon, a business-type image file or the
 * status icon. getSelectView remembers the selection state, so later getAlphaMarkerView calls
 * redraw with that same selection and a new alpha.
 */
package com.jh.storeslivecomponent.views;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponent.utils.DisplayUtils;
import com.jh.storeslivecomponent.utils.FrescoLoadUtil;
import com.jh.storeslivecomponent.utils.IconResource;
import com.jh.storeslivecomponent.xml.MapFilterFirstXML;
import com.jh.storeslivecomponent.xml.MapFilterXML;
import com.pelmedor.commonlib.R;

import java.io.File;

/**
 * 去掉地图marker中心点
 */
public class MarkerImgView  extends View {

	/**
	 * Shared by all instances and filled from DisplayUtils.getWidthByDPI the first time any marker
	 * is constructed; -1 marks it as not yet set.
	 */
	private static int mWidth = -1;

	private int mIconRes; //主颜色
	
	private int mIconSelectedRes; //选中状态的次颜色
    private ImageView iv_marker;
	private ImageView iv_marker_selected;
	/**
	 * Local file path of the business-type image: FrescoLoadUtil.FILE_PATH, a slash, then the file
	 * name taken from the image URL for the store's sell type.
	 */
	private String mJingYingRes;
	private int m720Res;
	private boolean is720 = false;
	private boolean isJIngY = false;
	private boolean isSearch;
	private View thisView;
	private Context context;
	private boolean isSelect;

	public MarkerImgView(Context context) {
		super(context);
		initWidth();
		this.context = context;
	}

	public MarkerImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidth();
		this.context = context;
	}

	public MarkerImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWidth();
		this.context = context;
	}
	private boolean isShowGradeIcon;
	private void initWidth() {
		if (mWidth < 0) {
			mWidth = DisplayUtils.getWidthByDPI();
		}
	}


	public void setDataParame(GetLiveMapListChildResNew mListBean,boolean isSearch) {
		this.isSearch = isSearch;
		// A non-empty 720 URL makes the 720 icon win over every other icon in getMarkerView.
		is720 = !TextUtils.isEmpty(mListBean.getEvelyn720Url());
		  isShowGradeIcon = mListBean.getIsShowGradeIcon() == 1;
		mIconRes = IconResource.getMapIconResource(mListBean.getEquipmentStatus(), 
				mListBean.getState(),mListBean.getGovGrade(),isShowGradeIcon);
		// The image URL is looked up by sell type in the filter config that ConfigAnalysis loads
		// into MapFilterXML. The file path is built whether or not that file exists yet.
		String imageUrl = MapFilterXML.getInstance().getCodeImgs().get(mListBean.getSellType());
		mJingYingRes = FrescoLoadUtil.FILE_PATH + "/"+FrescoLoadUtil.getUrlName(imageUrl);
		
		mIconSelectedRes = R.drawable.store_came_light_small_select;
		m720Res=R.drawable.store_info_has_720;
	}
	
	public View getMarkerView(boolean isSelect,float alpha) {

		MapFilterFirstXML selectedFirst = MapFilterXML.getInstance().getSelectedFirst();
		// The business-type image is used only when the active first-level filter is not online
		// status and the marker is not for a search result. The comparison ignores case.
		if(!selectedFirst.getCode().equalsIgnoreCase("onlinestatus") && !isSearch){
			isJIngY = true;
		}else{
			isJIngY = false;
		}
		
		thisView = LayoutInflater.from(context).inflate(R.layout.view_marker, null);
		iv_marker = (ImageView) thisView.findViewById(R.id.iv_marker);
		iv_marker_selected = (ImageView) thisView.findViewById(R.id.iv_marker_selected);
		if(is720){
			iv_marker.setImageResource(m720Res);
		}else{
			if(isJIngY){
				// The image view is resized to a 25 dp square before the file is shown.
				File file=new File(mJingYingRes);
				ViewGroup.LayoutParams layout = iv_marker.getLayoutParams();
				layout.width = TextUtil.dp2px(context, 25);
				layout.height = TextUtil.dp2px(context, 25);
				iv_marker.setLayoutParams(layout);
				iv_marker.setImageURI(Uri.fromFile(file));
			}else{
				iv_marker.setImageResource(mIconRes);
			}
			// Alpha is applied only to non-720 icons; the 720 icon keeps the alpha from the
			// layout.
			iv_marker.setAlpha(alpha);
		}
		
		iv_marker_selected.setImageResource(mIconSelectedRes);
		
		// On a freshly inflated layout this toggles from
		// the XML default, so the result depends on the default in view_marker.
		if(iv_marker_selected.getVisibility() != View.VISIBLE && isSelect){
			iv_marker_selected.setVisibility(View.VISIBLE);
		}else if(iv_marker_selected.getVisibility() == View.VISIBLE){
			iv_marker_selected.setVisibility(View.GONE);
		}
		return thisView;
		
	}
    
	public View getAlphaMarkerView(float alpha) {
		// Uses the selection last stored by getSelectView, which is false until that has been
		// called.
		return getMarkerView(isSelect, alpha);
	}
	public View getSelectView(boolean isSelect) {
		this.isSelect = isSelect;
		return getMarkerView(isSelect, 1f);
	}

}
