/*
 * Supplies a base fragment whose key, exit, news-badge and contributor hooks do nothing by
 * default, so subclasses override only the ones they need. It keeps a parent ID through its getter
 * and setter, and checks column-management permission by asking an IGetAuthority implementation,
 * obtained from ImplerControl, about each menu item's authority.
 */
package com.jh.commercia.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.commercia.bean.PartCurrentIndexDto;
import com.jh.component.getImpl.ImplerControl;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.List;

public class BaseFragment extends BaseFragment_ {
	
	private IGetAuthority mIGetAuthority;
	private String parentId;

	@Override
	public void onKeyDown(int keyCode, KeyEvent event) {

	}

	public void onKeyUp(int keyCode, KeyEvent event) {

	}

	@Override
	public void fragmentExit() {

	}

	/**
	 * The default gives null, meaning no current part is known.
	 */
	public PartCurrentIndexDto getCurrentPart() {
		return null;
	}

	@Override
	public String getParentId() {
		return parentId;
	}

	@Override
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
	@Override
	public void hasNews(String typeId) {

	}

	@Override
	public void removehasNews(String typeId) {

	}

	public void setMenuIconDot(int count) {

	}
	private PartCurrentIndexDto currentIndexDto ;

	/**
	 * The default reports no web history to go back through.
	 */
	public boolean webViewCanGoback() {
		return false;
	}

	public void partContributor(boolean IsContributor, String business,
			View child) {

	}
	
	/**
	 * 是否有栏目管理的权限
	 */
	
	protected boolean isHasAuthority(List<Object> partProList) {
		boolean isHasAuth = false;
		// A null or empty list gives false without querying any authority implementation.
		if (partProList != null && partProList.size() > 0) {
			for (int i = 0; i < partProList.size(); i++) {
				// Each element must be a JHMenuItem, or this cast throws ClassCastException.
				JHMenuItem item = (JHMenuItem) partProList.get(i);
				mIGetAuthority = ImplerControl.getInstance().getImpl("authority", "IGetAuthority", null);// 获取获取审核权限实现类
				mIGetAuthority.getAuthority(item.getAuthority(), "PlacerAuthority", null);
				switch (mIGetAuthority.getAuthority(item.getAuthority(),
						"PlacerAuthority", null)) {
				// A result of 1 grants permission at the first matching item; any other value
				// moves on to the next item.
				case 1:
					return true;
				}
			}
		}
		return isHasAuth;
	}

}
