/*
 * Builds the personal page from the groups the presenter reads: one vertical box per group,
 * holding a title and one inflated row per entry. It then asks the presenter for order counts,
 * identity, store info and operate rights. The presenter answers through the IPExtendFragment
 * methods, which toggle rows found by tag or rewrite the identity line. Rows are made once in
 * onCreate; afterwards only their visibility changes.
 */
package com.jh.jhpersonal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.login.ILoginService;
import com.jh.jhpersonal.dto.MenuGroupItem;
import com.jh.jhpersonal.iview.IPExtendFragment;
import com.jh.jhpersonal.presenter.PExtendPresenter;
import com.jh.qgp.goodsmineinterface.dto.GetUserInfoCountResDTO;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.pelmedor.commonlib.R;

/**
 * The personal page ("我的"): the menu groups of the personal menu file, each entry a row with its
 * red-dot count, and the entries and identity line the presenter shows or hides.
 */
public class PersonalActivity extends Activity implements IPExtendFragment {
	/**
	 * Menu entry ids that the presenter's answers toggle; if the menu file uses other ids, the
	 * toggles find no row and do nothing.
	 */
	static final String STORE_INFO = "store_info";
	static final String OPERATE = "operate";
	static final String DECISION = "decision";

	PExtendPresenter presenter;
	private LinearLayout menu;
	private TextView identity;
	private View orderGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity);
		setTitle(R.string.personal_title);
		menu = (LinearLayout) findViewById(R.id.personal_menu);
		identity = (TextView) findViewById(R.id.personal_identity);
		presenter = new PExtendPresenter(this, this);
		for (MenuGroupItem group : presenter.getXMLAnalysis(this)) {
			LinearLayout box = new LinearLayout(this);
			box.setOrientation(LinearLayout.VERTICAL);
			TextView title = new TextView(this);
			title.setText(group.getName());
			box.addView(title);
			for (JHMenuItem item : group.getItems()) {
				View row = getLayoutInflater().inflate(R.layout.personal_menu_item, box, false);
				((TextView) row.findViewById(R.id.tv_item_name)).setText(item.getName());
				// The entry id as tag is how setRowVisibility finds this row again; with two
				// entries of one id only the first found is toggled.
				row.setTag(item.getId());
				// Entries without an open value get no click listener, so tapping them does
				// nothing.
				if (item.getOpen() != null) {
					MenuBinder.getInstance(this).setClickListener(row, item);
				}
				// Registers the row with the presenter for its red-dot count under the entry id.
				presenter.addRedItem(item.getId(), row);
				box.addView(row);
			}
			// Only the first box is kept, so notSupportQGPMine hides whatever group the file lists
			// first.
			if (orderGroup == null) {
				orderGroup = box;
			}
			menu.addView(box);
		}
		presenter.getOrderNum();
		presenter.checkOrgUser();
		presenter.checkStoreInfo();
		// Both rows are hidden before checkJHOperatePower is asked, so only its answer can show
		// them; for a signed-out user they stay hidden.
		setSafetyCaterOperateVisibility(false);
		setIntelligentDecisionVisibility(false);
		if (ILoginService.getIntance().isUserLogin()) {
			presenter.checkJHOperatePower(this, ILoginService.getIntance().getLoginUserId());
		}
	}

	private void setRowVisibility(String id, boolean isShow) {
		// Searches the whole menu tree; an id with no row is ignored.
		View row = menu.findViewWithTag(id);
		if (row != null) {
			row.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setStoreInfoVisibility(boolean isShow) {
		setRowVisibility(STORE_INFO, isShow);
	}

	@Override
	public void setSafetyCaterOperateVisibility(boolean isShow) {
		setRowVisibility(OPERATE, isShow);
	}

	@Override
	public void setIntelligentDecisionVisibility(boolean isShow) {
		setRowVisibility(DECISION, isShow);
	}

	@Override
	public void getOrderNumSuccessed(GetUserInfoCountResDTO result) {
	}

	@Override
	public void getOrderNumFailed(String errmsg) {
		BaseToastV.getInstance(this).showToastShort(errmsg);
	}

	/**
	 * Without the goods-mine component the first group (the orders) is not shown.
	 */
	@Override
	public void notSupportQGPMine() {
		if (orderGroup != null) {
			orderGroup.setVisibility(View.GONE);
		}
	}

	@Override
	public void isNotOrgUser() {
		identity.setText(R.string.personal_user);
	}

	@Override
	public void isOrgUser() {
		identity.setText(R.string.personal_org_user);
	}
}
