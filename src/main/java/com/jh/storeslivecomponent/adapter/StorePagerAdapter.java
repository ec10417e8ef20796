/*
 * Shows one ViewPager page per store and wires each page's tap to a screen picked at runtime.
 * setParams replaces the adapter's own list of stores and notifies the pager. Because
 * getItemPosition returns POSITION_NONE, the pager then rebuilds every page through
 * instantiateItem. instantiateItem inflates the page layout, caches its child views in a
 * ViewHolder and fills them in setViews. A tap on the page looks up a configured route for the
 * store's type and sell type, then starts a store detail, live detail or shop home screen through
 * implementations fetched from ImplerControl. setPrimaryItem tracks the page currently shown so
 * callers can read it back.
 */
package com.jh.storeslivecomponent.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.StartNaviDetailParams;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.net.NetStatus;
import com.jh.qgp.shophomeinterface.dto.HomeShopDTO;
import com.jh.qgp.shophomeinterface.interfaces.IGoToHomeShop;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponent.interfaces.IShowMsg;
import com.jh.storeslivecomponent.utils.ComponentUtil;
import com.jh.storeslivecomponent.utils.GetLocationUtils;
import com.jh.storeslivecomponent.utils.StoresLiveUtils;
import com.jh.storeslivecomponent.xml.MapFilterXML;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class StorePagerAdapter extends PagerAdapter {
	/**
	 * The adapter's own copy of the stores. setParams clears and refills it in place, so the
	 * caller's list is never kept.
	 */
	private List<GetLiveMapListChildResNew> datas = new ArrayList<GetLiveMapListChildResNew>();
	private Context mContext;
	private IShowMsg iShowMsg;
	/**
	 * Created with the no-argument constructor, so it posts to the Looper of the thread that
	 * builds the adapter. It delays the placeholder change after an image fails to load.
	 */
	private Handler handler=new Handler();	
	/**
	 * Holds the page last passed to setPrimaryItem. It stays null until the pager first reports a
	 * primary page.
	 */
	private View currentSelectedView;
	private GetLocationUtils getLocationUtils;
	/**
	 * Together with totalCountsSingle and pageNum, this is written only by setParams and read when
	 * a page is bound.
	 */
	private int totalCounts;
	private int totalCountsSingle;
	private int pageNum;
	public StorePagerAdapter(Context context) {
		mContext=context;
		getLocationUtils=GetLocationUtils.getInstance(mContext);
	}

	/**
	 * datasParams must not be null, since size() is called before anything else. The list is
	 * copied before notifyDataSetChanged so the rebuilt pages read the new stores.
	 */
	public void setParams(List<GetLiveMapListChildResNew> datasParams, int totalCountsParams, int currentPage){
		totalCountsSingle= datasParams.size();
		totalCounts=totalCountsParams;
		pageNum=currentPage;
		datas.clear();
		datas.addAll(datasParams);
		notifyDataSetChanged();
	}

	public void setIShowMsg(IShowMsg iShowMsg){
		this.iShowMsg=iShowMsg;
	}

    @Override
    public int getCount() {
        return datas==null?0:datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own root view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // After setParams every page is built again, so no page keeps the old stores' data.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated without a parent and added to the container by hand. The same
        // view is returned as the page key.
        View view = LayoutInflater.from(mContext).inflate(R.layout.store_viewpager_view,
                null);
		ViewHolder viewHolder = initViewHolder(view);
		// The position indexes datas directly, so it must be below getCount(). The pager ensures
		// this after notifyDataSetChanged.
		setViews(viewHolder, datas.get(position), position);
        container.addView(view);
        return view;
    }
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    	currentSelectedView = (View)object;
        super.setPrimaryItem(container, position, object);
    }
    
    /**
     * Returns the last primary page set by the pager, or null if none has been set yet.
     */
    public View getCurrentSelectedView(){
   	 return currentSelectedView;
   }

    
    /**
     * Looks up each child view once and stores the holder as the page's tag, so the views can be
     * reached later without new lookups.
     */
    private ViewHolder initViewHolder(View view){
    	ViewHolder viewHolder = new ViewHolder();
        viewHolder.store_viewpager_item_image = (SimpleDraweeView) view.findViewById(R.id.store_viewpager_item_image);
        viewHolder.cover_view_address_bg = (SimpleDraweeView) view.findViewById(R.id.cover_view_address_bg);
        viewHolder.cover_view_bg = (SimpleDraweeView) view.findViewById(R.id.cover_view_bg);
        viewHolder.store_page_of_view = (TextView) view.findViewById(R.id.store_page_of_view);
        viewHolder.store_viewpager_address = (TextView) view.findViewById(R.id.store_viewpager_address);
        viewHolder.store_viewpager_name = (TextView) view.findViewById(R.id.store_viewpager_name);
        viewHolder.store_viewpager_distance = (TextView) view.findViewById(R.id.store_viewpager_distance);
        viewHolder.store_info_camera_close_ll = (RelativeLayout) view.findViewById(R.id.store_info_camera_close_ll);
        viewHolder.store_viewpager_rl = (RelativeLayout) view.findViewById(R.id.store_viewpager_rl);
        viewHolder.store_page_of_server = view.findViewById(R.id.store_page_of_server);
        viewHolder.store_page_of_server_info = (TextView) view.findViewById(R.id.store_page_of_server_info);
        viewHolder.store_info_govgrade = (ImageView) view.findViewById(R.id.store_info_govgrade);
        viewHolder.store_info_exposure = (ImageView) view.findViewById(R.id.store_info_exposure);
        view.setTag(viewHolder);
		return viewHolder;
    }
    
    
    
    private void setViews(final ViewHolder viewHolder, final GetLiveMapListChildResNew storeDto, int position){
    
    	// A null image URL leaves parseUri null. The controller is then built with no URI and the
    	// view shows only its hierarchy's placeholder.
    	String defPicUrl=storeDto.getStoreImage();
    	Uri parseUri=null;
    	if(defPicUrl!=null) {
    		parseUri = Uri.parse(defPicUrl);
		}	
    	DraweeController draweeController=getDraweeController(viewHolder, parseUri);
    	viewHolder.store_viewpager_item_image.setController(draweeController);
	    
		
	// Equipment statuses 1 through 5 all give the same layout: the address cover is shown and the
	// camera-closed overlay is hidden. Any other status shows the closed overlay and the plain
	// cover instead.
	if (storeDto.getEquipmentStatus() == 1 || storeDto.getEquipmentStatus() == 2) {
				if (viewHolder.store_viewpager_item_image != null) {
					viewHolder.store_info_camera_close_ll.setVisibility(View.GONE);
					viewHolder.cover_view_address_bg.setVisibility(View.VISIBLE);
					viewHolder.cover_view_bg.setVisibility(View.GONE);
				}
			} else if (storeDto.getEquipmentStatus() == 3 || storeDto.getEquipmentStatus() == 4) {
				if (viewHolder.store_viewpager_item_image != null) {
					viewHolder.store_info_camera_close_ll.setVisibility(View.GONE);
					viewHolder.cover_view_address_bg.setVisibility(View.VISIBLE);
					viewHolder.cover_view_bg.setVisibility(View.GONE);
				}
			}  else if(storeDto.getEquipmentStatus() == 5){
	            if(viewHolder.store_viewpager_item_image!=null) {
					viewHolder.store_info_camera_close_ll.setVisibility(View.GONE);
					viewHolder.cover_view_address_bg.setVisibility(View.VISIBLE);
					viewHolder.cover_view_bg.setVisibility(View.GONE);
				}
			}
	        else {
				if (viewHolder.store_viewpager_item_image != null) {
					viewHolder.store_info_camera_close_ll.setVisibility(View.VISIBLE);
					viewHolder.cover_view_address_bg.setVisibility(View.GONE);
					viewHolder.cover_view_bg.setVisibility(View.VISIBLE);
				}
	            viewHolder.store_viewpager_rl.setOnClickListener(null);
			}


			// This listener is attached for every status. In the "store" route, only statuses 1 to
			// 5 go on to open the detail screen.
			viewHolder.store_viewpager_rl.setOnClickListener(new View.OnClickListener() {
	    	     
		        @Override  
		        public void onClick(View v) {  
		            // The network check runs before any lookup. iShowMsg must have been set
		            // through setIShowMsg before a tap, or this call fails.
		            if (!NetStatus.hasNet(mContext)) {
		      		      iShowMsg.showMessage(mContext.getString(R.string.stores_error_no_network));
		      		      return;
		            }
		        // The live implementation is fetched on each tap. If none is registered, the tap
		        // does nothing at all, including the data-error message.
		        IStartLiveInterface startLiveInterface= ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS,"IStartLiveInterface",null);
		        if(startLiveInterface!=null){
		      	  // The configured route decides the target screen: "store", "live" and "zph" each
		      	  // open one. Any other value shows the data-error message. The returned string
		      	  // must not be null, because equals is called on it.
		      	  String gotoDetail=MapFilterXML.getInstance().getConfigGoto(storeDto.getStoreType(), storeDto.getSellType());
		      	  if(gotoDetail.equals("store")){
		      		  int equipmentStatus= storeDto.getEquipmentStatus();
		      		  if (equipmentStatus == 1 || equipmentStatus == 2 || equipmentStatus == 3 || equipmentStatus == 4	|| equipmentStatus == 5) {
		      			 

							 // The last known coordinates are passed as strings, built by
							 // concatenating them with an empty string.
							 startLiveInterface.startLiveStoreDetailActivity(storeDto.getAppId(), storeDto.getStoreId(), storeDto.getShopAppId(),
									 	getLocationUtils.getLastLatitude()+"",
									 	getLocationUtils.getLastLongitude()+"",storeDto.getStoreImage(),equipmentStatus,storeDto.getStoreName());

		      		  }
		      	  }
		      	  else if(gotoDetail.equals("live")){
		      		  StartNaviDetailParams param=new StartNaviDetailParams();
		      		  param.setAppId(storeDto.getAppId());
		      		  param.setStoreId(storeDto.getStoreId());
		      		  param.setCity(storeDto.getCityName());
		      		  // Double.parseDouble throws on a null or non-numeric coordinate, so the live
		      		  // route needs both coordinate strings to be present and well formed.
		      		  param.setLatitude(Double.parseDouble(storeDto.getOrdinateLat()));
		      		  param.setLiveType(storeDto.getLiveType());
		      		  param.setLongitude(Double.parseDouble(storeDto.getOrdinateLon()));
		      		 param.setProvince(storeDto.getProvinceName());
		      		  startLiveInterface.startLiveDetailActivity(mContext, param);
		      	  }   
		      	 else if(gotoDetail.equals("zph")){
		      		 // The shop-home implementation is looked up separately. If it is absent, the
		      		 // "zph" route does nothing.
		      		 IGoToHomeShop goToHomeShopImpl=ImplerControl.getInstance().getImpl(
							"qgpshophomecomponent","IGoToHomeShop",null);
		      		 if(goToHomeShopImpl!=null){
		      			HomeShopDTO shopInfo=new HomeShopDTO();
		      			shopInfo.setShopAppid(storeDto.getAppId());
		      			shopInfo.setShopName(storeDto.getStoreName());
		      			goToHomeShopImpl.startHomeShopActivity(mContext,shopInfo);
					}
		      	 }
		      	 else {
		      		   iShowMsg.showMessage(mContext.getString(R.string.stores_data_error));
		      	    }
		        }
		        }
		    });
    	int pageOfView = StoresLiveUtils.BASECOUNT*(pageNum - 1) + (position+1);
        int totalView = totalCounts;
        if(totalCounts < StoresLiveUtils.BASECOUNT){
        	totalView = totalCountsSingle;
        }
    	viewHolder.store_page_of_view.setVisibility(View.GONE);
    	// A null or empty address becomes an empty string, so the label shows only its fixed
    	// prefix.
    	String store_address = storeDto.getStoreAddress();
    	if(TextUtils.isEmpty(store_address)){
    		store_address = "";
    	}
        
        // This block reads getState() rather than getEquipmentStatus(). State 2, 3 or 5 shows the
        // payment reminder row, but only when the message is not empty; every other state hides
        // it.
        int equipmentStatus = storeDto.getState();
        if(equipmentStatus == 2
        	|| equipmentStatus == 3
        		|| equipmentStatus == 5){
        	//显示到期的文字
        	if(TextUtils.isEmpty(storeDto.getRemindPayMsg())){
        		viewHolder.store_page_of_server.setVisibility(View.GONE);
        	}else{
        		viewHolder.store_page_of_server_info.setText(storeDto.getRemindPayMsg());
        		viewHolder.store_page_of_server.setVisibility(View.VISIBLE);
        	}
        }else{
        	viewHolder.store_page_of_server.setVisibility(View.GONE);
        }
		// The exposure button appears only for state 4 or 5, and only while a supervise
		// implementation exists. The click handler fetches getSupervise() again when the tap
		// happens.
		if ((equipmentStatus == 4 || equipmentStatus == 5) && ComponentUtil.getSupervise() != null) {
			viewHolder.store_info_exposure.setClickable(true);
			viewHolder.store_info_exposure.setVisibility(View.VISIBLE);
			viewHolder.store_info_exposure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ComponentUtil.getSupervise().startStoreExposureActivity(mContext, storeDto.getAppId(),
							storeDto.getStoreId(), storeDto.getStoreName());
				}
			});
		} else {
			viewHolder.store_info_exposure.setVisibility(View.GONE);
		}
		viewHolder.store_viewpager_address.setText("地址："+store_address);
        // The distance text is shown exactly as supplied by the store data, with no formatting.
        String realDistance = storeDto.getRealDistance();
        viewHolder.store_viewpager_distance.setText(realDistance);
        viewHolder.store_viewpager_name.setText(storeDto.getStoreName());
		 // A result of 0 means the grade matched nothing, so the grade icon is hidden. Otherwise
		 // the drawable is set as the icon's background.
		 int res = getGovGradeImg(storeDto.getGovGrade());
		 if(res==0){
			 viewHolder.store_info_govgrade.setVisibility(View.GONE);
		 }else{
			 viewHolder.store_info_govgrade.setVisibility(View.VISIBLE);
			 viewHolder.store_info_govgrade.setBackgroundResource(res);
		 }
    }


	/**
	 * Only failure is handled here; the final and intermediate image callbacks do nothing. The
	 * listener keeps a reference to the holder so it can change that page's placeholder later.
	 */
	private DraweeController getDraweeController(final ViewHolder viewHolder,Uri uri){
		ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
			@Override
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim){
			}

			@Override
			public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

			}

			@Override
			public void onFailure(String id, Throwable throwable) {
				// on load failure, fall back to a plain placeholder after a short delay
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						viewHolder.store_viewpager_item_image.getHierarchy()
								.setPlaceholderImage(R.color.color_666666);
					}
				}, 1*1000);
			}
		};
		// Animated images start playing as soon as they are set.
		return Fresco.newDraweeControllerBuilder()
				.setControllerListener(controllerListener)
				.setUri(uri)
				.setAutoPlayAnimations(true)
				.build();
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching the root view also drops its ViewHolder, which lives only in the view's tag.
        View v = (View) object;
        container.removeView(v);
    }
    
    /**
     * Maps a grade string to a drawable by case-insensitive exact match across three families:
     * letter|digit, letter|letter and single digits 1 to 5. For example, "b|2" returns
     * store_info_b_2. A null or unknown value returns 0.
     */
    public int getGovGradeImg(String govGrade){
			if ("A|1".equalsIgnoreCase(govGrade)) {
				return R.drawable.store_info_a_1;
			} else if ("A|2".equalsIgnoreCase(govGrade)) {
				return R.drawable.store_info_a_2;
			} else if ("A|3".equalsIgnoreCase(govGrade)) {
				return R.drawable.store_info_a_3;
			} else if ("B|1".equalsIgnoreCase(govGrade)) {
				return R.drawable.store_info_b_1;
			} else if ("B|2".equalsIgnoreCase(govGrade)) {
				return R.drawable.store_info_b_2;
			} else if ("B|3".equalsIgnoreCase(govGrade)) {
				return R.drawable.store_info_b_3;
			} else if ("C|1".equalsIgnoreCase(govGrade)) {
				return R.drawable.store_info_c_1;
			} else if ("C|2".equalsIgnoreCase(govGrade)) {
				return R.drawable.store_info_c_2;
			} else if ("C|3".equalsIgnoreCase(govGrade)) {
				return R.drawable.store_info_c_3;
			} else if ("A|A".equalsIgnoreCase(govGrade)) {
				return R.drawable.face_a_smile;
			} else if ("A|B".equalsIgnoreCase(govGrade)) {
				return R.drawable.face_a_normal;
			} else if ("A|C".equalsIgnoreCase(govGrade)) {
				return R.drawable.face_a_cry;
			} else if ("B|A".equalsIgnoreCase(govGrade)) {
				return R.drawable.face_b_smile;
			} else if ("B|B".equalsIgnoreCase(govGrade)) {
				return R.drawable.face_b_normal;
			} else if ("B|C".equalsIgnoreCase(govGrade)) {
				return R.drawable.face_b_cry;
			} else if ("C|A".equalsIgnoreCase(govGrade)) {
				return R.drawable.face_c_smile;
			} else if ("C|B".equalsIgnoreCase(govGrade)) {
				return R.drawable.face_c_normal;
			} else if ("C|C".equalsIgnoreCase(govGrade)) {
				return R.drawable.face_c_cry;
			} else if ("1".equalsIgnoreCase(govGrade)) {
				return R.drawable.star_1;
			} else if ("2".equalsIgnoreCase(govGrade)) {
				return R.drawable.star_2;
			} else if ("3".equalsIgnoreCase(govGrade)) {
				return R.drawable.star_3;
			} else if ("4".equalsIgnoreCase(govGrade)) {
				return R.drawable.star_4;
			} else if ("5".equalsIgnoreCase(govGrade)) {
				return R.drawable.star_5;
			}
			return 0;
   }
    
    /**
     * The holder's fields are filled only by initViewHolder and read in setViews and in the
     * image-failure callback. Each page has its own holder.
     */
    public class ViewHolder {
    	private RelativeLayout store_info_camera_close_ll;
    	private SimpleDraweeView store_viewpager_item_image;
    	private SimpleDraweeView cover_view_address_bg;
		private SimpleDraweeView cover_view_bg;
    	private TextView store_page_of_view;
    	private View store_page_of_server;
    	private TextView store_viewpager_address;
    	private TextView store_page_of_server_info;
    	private TextView store_viewpager_name;
    	private TextView store_viewpager_distance;
    	private RelativeLayout store_viewpager_rl;
		private ImageView store_info_govgrade;
		private ImageView store_info_exposure;
    }
}
