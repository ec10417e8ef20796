/*
 * Holds one leaf entry of the map filter: its code, display texts, image URLs, search code and
 * selection state. ConfigAnalysis fills these while parsing the server config. The code is
 * normalized as it is set, and the one-argument selection setter reports each change on a
 * non-title entry to the MapFilterXML singleton.
 */
package com.jh.storeslivecomponent.xml;

import android.text.TextUtils;

/**
 * 地图筛选····二级分组
 */
public class MapFilterSecondNoteXML {
    private String mGroupType;
    private MapFilterSecondNoteXML mGroupTitle;
	private String code;
	private String name;
	/**
	 * 图片URL地址
	 */
	private String imageurl;
	/**
	 * 是否显示
	 */
	private boolean isshow;
	private String detail;
	/**
	 * 图标的类型,区分
	 */
	private String datatype;
	/**
	 * 所属类型
	 */
	private String parenttype;
	/**
	 * An entry counts as selected by default until a setter changes it.
	 */
	private boolean mIsSelected=true;
	/**
	 * 是否是分组前面的title:
	 */
	private boolean mIsTitle=false;
	private String trans;
	private String imageIcon;
	private String imageIconMap;
	private String imageMapUrl;
	public String getCode() {
		return code;
	}

	/**
	 * 在地图上展示的小图标
	 */
	public String getImageMapUrl() {
		return imageMapUrl;
	}

	public void setImageMapUrl(String imageMapUrl) {
		this.imageMapUrl = imageMapUrl;
	}

	/**
	 * Non-empty codes are upper-cased and then trimmed, so " ab " becomes "AB"; null or empty
	 * codes are stored unchanged. Code lookups elsewhere must therefore use upper-case text.
	 */
	public void setCode(String code) {
		if(TextUtils.isEmpty(code)){
			this.code = code;
		}else{
			this.code = code.toUpperCase().trim();
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageurl() {
		return imageurl;
	}
    
	public String getTrans() {
		return trans;
	}

	public void setTrans(String trans) {
		this.trans = trans;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

    public boolean isIsshow() {
		return isshow;
	}

	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public String getParenttype() {
		return parenttype;
	}

	public void setParenttype(String parenttype) {
		this.parenttype = parenttype;
	}

    public boolean ismIsSelected() {
        return mIsSelected;
    }

    public String getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(String imageIcon) {
        this.imageIcon = imageIcon;
    }

    public String getImageIconMap() {
        return imageIconMap;
    }

    public void setImageIconMap(String imageIconMap) {
        this.imageIconMap = imageIconMap;
    }

    /**
     * Besides setting the flag, this calls MapFilterXML.changeFilterCache, which the unbraced if
     * limits to entries that are not titles. The check reads the current mIsTitle, so setmIsTitle
     * must already have run for a title entry.
     */
    public void setmIsSelected(boolean mIsSelected) {

        this.mIsSelected = mIsSelected;
        if(!mIsTitle)
        MapFilterXML.getInstance().changeFilterCache(this);
    }
    /**
     * Sets the flag without notifying the filter cache, and isThis is not read. ConfigAnalysis
     * uses this form while it builds the config.
     */
    public void setmIsSelected(boolean mIsSelected,boolean isThis) {
        
        this.mIsSelected = mIsSelected;
    }

    public boolean ismIsTitle() {
        return mIsTitle;
    }

    public void setmIsTitle(boolean mIsTitle) {
        this.mIsTitle = mIsTitle;
    }

    public String getmGroupType() {
        return mGroupType;
    }

    public void setmGroupType(String mGroupType) {
        this.mGroupType = mGroupType;
    }

    public MapFilterSecondNoteXML getmGroupTitle() {
        return mGroupTitle;
    }

    public void setmGroupTitle(MapFilterSecondNoteXML mGroupTitle) {
        this.mGroupTitle = mGroupTitle;
    }

	
}
