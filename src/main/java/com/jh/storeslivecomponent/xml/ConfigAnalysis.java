/*
 * Loads the map filter configuration from the server and turns it into the MapFilterXML singleton
 * used by the map screens. parse sends an asynchronous request and returns at once. The result is
 * written by ParserHandler inside the success callback, after which the listener's
 * onLoadConfigSuccess fires. ParserHandler walks the online status group and then the business
 * type group, building first-level, second-level and leaf filter objects. Along the way it
 * collects code-to-image and code-to-detail maps and several code sets. A null response or a
 * failed request only reaches onLoadConfigError and leaves MapFilterXML untouched.
 */
package com.jh.storeslivecomponent.xml;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.publicintelligentsupersion.task.callbacks.ICallBack;
import com.jh.publicintelligentsupersion.utils.HttpUtil;
import com.jh.storeslivecomponent.dto.GetMapFilterReqDto;
import com.jh.storeslivecomponent.dto.GetMapFilterResDto;
import com.jh.storeslivecomponent.popup.MapFilterPopupWindow;
import com.jh.storeslivecomponent.utils.FrescoLoadUtil;
import com.jh.storeslivecomponent.utils.HttpUtils;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ConfigAnalysis {

	public MapFilterXML parse(final Context context,final MapFilterPopupWindow.IOnMapFilterListener onMap) {
		GetMapFilterReqDto requestDto = new GetMapFilterReqDto();
		GetMapFilterReqDto.RequestDto dto = new GetMapFilterReqDto.RequestDto();
		// The request carries the app id and a refCache value of 0.
		dto.setAppId(AppSystem.getInstance().getAppId());
		dto.setRefCache(0);
		requestDto.setRequestDto(dto);
		HttpUtil.getHttpData(requestDto, HttpUtils.getMapFilterUrl(), new ICallBack<GetMapFilterResDto>() {
			
			@Override
			public void success(GetMapFilterResDto obj) {
				if(obj != null){
					// The constructor creates new sets, maps and lists, so each successful load
					// hands MapFilterXML fresh collections instead of adding to the earlier ones.
					ParserHandler parser= new ParserHandler(obj);
					parser.startElement();
					onMap.onLoadConfigSuccess();
				}else {
					onMap.onLoadConfigError();
				}
			}
			
			@Override
			public void fail(String errMsg, boolean isNoNetWork) {
				onMap.onLoadConfigError();
			}
		}, GetMapFilterResDto.class);
		// The return value is always null, so callers must wait for the listener to learn when the
		// config is ready in MapFilterXML.
		return null ; 
	}

	/**
	 * 自定义的解析Handler
	 */
	private class ParserHandler {
		private GetMapFilterResDto obj;
		private MapFilterXML mXML;
		private HashSet<String> mOnlineStatus;// 线上线下
		private HashSet<String> mFirstFilters;// 一级分类code
		private HashSet<String> mSecondFilters;// 二级分类code
		private HashSet<String> mSecondTrans;// 二级分类检索code
		private UpperCaseHashMap mCodeImgs;
		private UpperCaseHashMap mCodeDetails;
		private MapFilterFirstXML mTempFirst;
		/**
		 * Holds the two first-level groups in call order: online status first, business type
		 * second.
		 */
		private List<MapFilterFirstXML> mTempFirsts;
		
		public MapFilterXML getConfig(){
			return mXML;
		}
		public ParserHandler(GetMapFilterResDto obj){
			this.obj=obj;
			startDocument();
		}
		
		/**
		 *初始化各类变量
		 */
		public  void startDocument() {
			mXML = MapFilterXML.getInstance();
			mOnlineStatus = new HashSet<String>();
			mFirstFilters = new HashSet<String>();
			mSecondFilters = new HashSet<String>();
			mSecondTrans = new HashSet<String>();
			mCodeImgs = new UpperCaseHashMap();
			mCodeDetails = new UpperCaseHashMap();
			mTempFirsts = new ArrayList<MapFilterFirstXML>();
		}

		/**
		 * 获取解析每个节点的data数据
		 */
		public void startElement() {
			parseObj(obj.getOnLineStatus());
			// parseObj leaves the group it built in mTempFirst. That group is appended here before
			// the next parseObj call overwrites the field.
			mTempFirsts.add(mTempFirst);
			parseObj(obj.getBusinessType());
			mTempFirsts.add(mTempFirst);
			mXML.setmOnlineStatus(mOnlineStatus);
			mXML.setmFirstFilters(mFirstFilters);
			mXML.setmSecondFilters(mSecondFilters);
			mXML.setmSecondTrans(mSecondTrans);
			mXML.setCodeDetails(mCodeDetails);
			mXML.setCodeImgs(mCodeImgs);
			mXML.setFirsts(mTempFirsts);
			// All setters run before copyToTempCache, so the copy is made from the finished
			// config.
			mXML.copyToTempCache();
		}

		/**
		 * Only entries whose getIshow is true become second-level items, and within them only
		 * shown sub-items become leaf notes. Hidden entries add nothing to any set or map.
		 */
		private void parseObj(GetMapFilterResDto.TypeList.OnLineStatus group) {
			mTempFirst = new MapFilterFirstXML();
			mTempFirst.setCode(group.getCode());
			mTempFirst.setImageIcon(group.getImageIcon());
			mTempFirst.setImageurl(group.getImageUrl());
			mTempFirst.setName(group.getName());
			mTempFirst.setmIsSelecte(group.getSelected());
			List<MapFilterSecondXML> mTempSeconds = new ArrayList<MapFilterSecondXML>();
			mTempFirst.setSeconds(mTempSeconds);
			MapFilterSecondXML second =null;
			List<GetMapFilterResDto.TypeList> list = group.getTypeList();
			for(int i=0;list!=null&&i<list.size();i++){
				GetMapFilterResDto.TypeList first = list.get(i);
				if(first.getIshow()){
					second = new  MapFilterSecondXML();
					second.setId(first.getType());
					second.setImageurl(first.getSectionIcon());
					second.setIsshow(first.getIshow());
					second.setName(first.getSectionName());
					second.setIsshowtitle(first.getIshowSectionTitle());
					mTempSeconds.add(second);
					List<MapFilterSecondNoteXML> secondNotesTemp = new ArrayList<MapFilterSecondNoteXML>();
					second.setNotes(secondNotesTemp);
					MapFilterSecondNoteXML mTempSecondNote = null;
					List<GetMapFilterResDto.SubItems> secondNotes = first.getSubItems();
					for (int j=0;secondNotes!=null&&j<secondNotes.size();j++) {
						GetMapFilterResDto.SubItems secondNote = secondNotes.get(j);
						if (secondNote.getIshow()) {
							mTempSecondNote = new MapFilterSecondNoteXML();
							// Each leaf records the code of the first-level group it belongs to.
							mTempSecondNote.setmGroupType(mTempFirst.getCode());
							mTempSecondNote.setCode(secondNote.getCode());
							mTempSecondNote.setName(secondNote.getName());
							mTempSecondNote.setImageurl(secondNote.getImageUrl());
							mTempSecondNote.setIsshow(secondNote.getIshow());
							mTempSecondNote.setImageMapUrl(secondNote.getImageMapUrl());
							mTempSecondNote.setDetail(secondNote.getDetail());
							mTempSecondNote.setDatatype("");
							mTempSecondNote.setParenttype("");
							mTempSecondNote.setmIsTitle(false);
							mTempSecondNote.setTrans(secondNote.getSearchCode());
							mTempSecondNote.setImageIcon(secondNote.getImageIcon());
							mTempSecondNote.setImageIconMap(secondNote.getImageIconMap());
							// The two-argument setter only sets the flag. The one-argument setter
							// would also push the note into the MapFilterXML filter cache while
							// the config is still being built.
							mTempSecondNote.setmIsSelected(secondNote.getSelected(), true);
							secondNotesTemp.add(mTempSecondNote);
							if(!TextUtils.isEmpty(secondNote.getImageMapUrl())){
								// Map icons are requested through FrescoLoadUtil with no callback.
								// MarkerImgView later reads these images as files under
								// FrescoLoadUtil.FILE_PATH.
								FrescoLoadUtil.getInstance().loadImageBitmap(secondNote.getImageMapUrl(), null);
							}
							if(mTempSecondNote.isIsshow()){
								// setCode has already upper-cased and trimmed the code, so a
								// server code "a, b" is held as "A, B". Splitting gives "A" and "
								// B", and after trimming both keys "A" and "B" map to the same map
								// image URL.
								if(mTempSecondNote.getCode().contains(",")){
									String[] codes = mTempSecondNote.getCode().split(",");
									for (int z = 0; z < codes.length; z++) {
										mCodeImgs.put(codes[z].trim(), mTempSecondNote.getImageMapUrl());
									}
								}else{
									mCodeImgs.put(mTempSecondNote.getCode().trim(), mTempSecondNote.getImageMapUrl());
								}

								// Details are stored only when the detail text is non-empty, keyed
								// the same way as the images.
								if(!TextUtils.isEmpty(mTempSecondNote.getDetail())){
									if(mTempSecondNote.getCode().contains(",")){
										String[] codes = mTempSecondNote.getCode().split(",");
										for (int z = 0; z < codes.length; z++) {
											mCodeDetails.put(codes[z].trim(), mTempSecondNote.getDetail());
										}
									}else{
										mCodeDetails.put(mTempSecondNote.getCode().trim(), mTempSecondNote.getDetail());
									}
								}

								// The group code is compared case-sensitively against
								// "onlinestatus" and "businesstype". A group with any other code
								// fills neither set.
								if(mTempFirst.getCode().equals("onlinestatus")){
									// Every part of a comma-separated online status code is kept.
									if(mTempSecondNote.getCode().contains(",")){

										String[] codes = mTempSecondNote.getCode().split(",");
										for (int z = 0; z < codes.length; z++) {
											mOnlineStatus.add(codes[z].trim());
										}
									}else{
										mOnlineStatus.add(mTempSecondNote.getCode().trim());
									}
								}else if(mTempFirst.getCode().equals("businesstype")){
									String notes = mTempSecondNote.getCode();
									if(notes.contains(",")){
										String[]  codes = notes.split(",");
										for (int z = 0; z < codes.length; z++) {
											// Codes repeated across notes are kept once, because
											// the collections are HashSets.
											mSecondFilters.add(codes[z].trim());
										}
									}else{
										mSecondFilters.add(mTempSecondNote.getCode().trim());
									}

									// The search code is the raw value from the server, not
									// upper-cased, because setTrans stores it as given.
									String trans = mTempSecondNote.getTrans();

									// Search codes are split on '|', which is escaped because
									// split takes a regex. A sub-item without a search code adds none.
									if(trans != null && trans.contains("|")){
										String[]  searchCodes = trans.split("\\|");
										LogUtil.println("--trans--size--"+trans+"--"+searchCodes.length);
										for (int z = 0; z < searchCodes.length; z++) {
											LogUtil.println("--trans-01---"+searchCodes[z]);
											mSecondTrans.add(searchCodes[z].trim());
										}
									}else if(trans != null){
										LogUtil.println("--trans--"+mTempSecondNote.getTrans());
										mSecondTrans.add(mTempSecondNote.getTrans().trim());
									}
								}
							}

						}
					}
				}
			}
		}
	}

}
