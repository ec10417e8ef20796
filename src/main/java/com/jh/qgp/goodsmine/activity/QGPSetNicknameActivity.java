/*
 * Lets the logged-in user edit and save their nickname. The field starts with the cached user
 * name, a text watcher keeps it at 20 characters or fewer and shows the clear icon only while
 * there is text, and the submit button sends the trimmed name. getViews must run before setViews
 * and setListeners, because both use the views it looks up. When the context holds an employee id,
 * the name is first committed as employee data and the user-info update runs only after that
 * succeeds. A successful save also updates the cached user info and notifies its listeners.
 */
package com.jh.qgp.goodsmine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jh.app.util.BaseToastV;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.net.NetStatus;
import com.jh.qgp.base.BaseQGPActivity;
import com.jh.qgp.goodsmine.callback.IResult;
import com.jh.qgp.goodsmine.dto.UpdateUserDataBaseParam;
import com.jh.qgp.goodsmine.dto.UpdateUserDataParams;
import com.jh.qgp.goodsmine.dto.UpdateUserDataReq;
import com.jh.qgp.goodsmine.dto.UpdateUserDataRes;
import com.jh.qgp.goodsmine.model.EmplyeeInfoRet;
import com.jh.qgp.goodsmine.task.CommitEmployeeDataTask;
import com.jh.qgp.goodsmine.task.UpdateUserInfoTask;
import com.jh.ui.JHTopTitle;
import com.jh.ui.interfaces.IWidget;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/** 
 * 修改昵称
 * 
 */
public class QGPSetNicknameActivity extends BaseQGPActivity implements View.OnClickListener {

	/**
	 * Maximum nickname length in characters; it is also appended to the warning toast text.
	 */
	private static final int LENGTH = 20;
	private EditText et_qgp_mine_fragment_nickname;
	private ImageView iv_qgp_mine_fragment_deleteText;
	private Button bt_qgp_mine_fragment_submitNickname;
	private Toast toast;
	/**
	 * Cursor position captured just before the over-limit delete, so that the delete ends at the
	 * cursor.
	 */
	private int selectionStart;
	/**
	 * Shared between watcher callbacks: set in onTextChanged and read in afterTextChanged, so it
	 * holds the full text length after each edit.
	 */
	private int length = 0;
	private BasicUserInfo user;
	/**
	 * Created only by showWaitingDialog, which runs before either task is started, so the task
	 * callbacks can dismiss it directly.
	 */
	private ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qgpset_nickname);
	}

	@Override
	public void getViews() {
		et_qgp_mine_fragment_nickname = (EditText) findViewById(R.id.et_qgp_mine_fragment_nickname);
		iv_qgp_mine_fragment_deleteText = (ImageView) findViewById(R.id.iv_qgp_mine_fragment_deleteText);
		bt_qgp_mine_fragment_submitNickname = (Button) findViewById(R.id.bt_qgp_mine_fragment_submitNickname);
	}

	@Override
	public void setViews() {
		user = UserInfoController.getDefault().getBasicUserInfo();
		initTitle();
		// With no cached user or an empty name, the field stays empty and the clear icon is
		// hidden.
		if (user != null && user.getName().length() > 0) {
			et_qgp_mine_fragment_nickname.setText(user.getName());
			// The cursor is placed at the end, so new typing goes after the existing name.
			et_qgp_mine_fragment_nickname.setSelection(user.getName().length());
			iv_qgp_mine_fragment_deleteText.setVisibility(View.VISIBLE);
		} else {
			iv_qgp_mine_fragment_deleteText.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		JHTopTitle jhtoptitle_lereturn = (JHTopTitle) findViewById(R.id.jhtoptitle_lereturn);
		IWidget left = jhtoptitle_lereturn.getWidget(1);
		left.setVisible(View.VISIBLE);
		left.setOnDefaultClickListener(0);
		jhtoptitle_lereturn.setText(0, "修改昵称");
	}

	@Override
	public void setListeners() {
		et_qgp_mine_fragment_nickname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The length of the whole text is measured here, not just the changed span.
				length = s.toString().length();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (length > LENGTH) {
					selectionStart = et_qgp_mine_fragment_nickname
							.getSelectionStart();

					// The toast is built once and reused, so each over-limit edit shows the same
					// instance.
					if (toast == null) {
						toast = Toast.makeText(
								QGPSetNicknameActivity.this,
								getString(R.string.no_more_than) + LENGTH,
								Toast.LENGTH_SHORT);
					}
					toast.show();
					// Deletes the last (length - LENGTH) chars before the cursor. Example: 23
					// chars with the cursor at 15 removes 12..15, leaving 20. The delete fires the
					// watcher again with length 20, which then falls into the else branch and
					// updates the clear icon. It never starts before the text does, so a longer
					// stored name loses only what is before the cursor.
					s.delete(Math.max(0, selectionStart - (length - LENGTH)),
							selectionStart);
				} else {
					// This branch also runs for the nested call made by the delete above and by
					// clearing the field, so the icon always matches the trimmed text.
					if (s.toString().length() > 0) {
						iv_qgp_mine_fragment_deleteText.setVisibility(View.VISIBLE);
					} else {
						iv_qgp_mine_fragment_deleteText.setVisibility(View.GONE);
					}
				}
			}
		});
		iv_qgp_mine_fragment_deleteText.setOnClickListener(this);
		bt_qgp_mine_fragment_submitNickname.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_qgp_mine_fragment_deleteText) {
			// Setting empty text fires the watcher, which then hides the clear icon.
			et_qgp_mine_fragment_nickname.setText("");
		} else if (v.getId() == R.id.bt_qgp_mine_fragment_submitNickname) {
			submitNickname();

		}
	}

	private void submitNickname() {
		// Without a network the screen closes with a toast. The null check is needed because no
		// dialog may have been shown yet.
		if (NetStatus.hasNet(getApplicationContext())) {
			// Trimming means a name of only spaces counts as empty, and the trimmed value is what
			// gets sent.
			final String nickName = et_qgp_mine_fragment_nickname.getText()
					.toString().trim();
			if (TextUtils.isEmpty(nickName)) {
				BaseToastV.getInstance(getApplicationContext()).showToastShort(
						"昵称不能为空");
			} else {
				showWaitingDialog();
				final UpdateUserDataReq updateReq = new UpdateUserDataReq();
				UpdateUserDataParams params = new UpdateUserDataParams();
				// The request carries the login user id and a single key/value pair, "Name" set to
				// the new nickname.
				params.setID(ILoginService.getIntance().getLoginUserId());
				List<UpdateUserDataBaseParam> list = new ArrayList<UpdateUserDataBaseParam>();
				UpdateUserDataBaseParam param = new UpdateUserDataBaseParam();
				param.setKey("Name");
				param.setValue(nickName);
				list.add(param);
				params.setList(list);
				updateReq.setModifyDTO(params);
				// An empty employee id, or one equal to the compared constant, skips the employee
				// commit and updates user info directly.
				String employeeId = ContextDTO.getInstance().getEmployeeId();
				if (TextUtils.isEmpty(employeeId)
						|| employeeId
								.equals("00000000-0000-0000-0000-000000000000")) {
					updateNews(updateReq, nickName);
				} else {
					CommitEmployeeDataTask task = new CommitEmployeeDataTask(
							"Name", nickName, new IResult() {

								@Override
								public void success(Object object) {
									EmplyeeInfoRet emplyeeInfoRet = (EmplyeeInfoRet) object;
									if (emplyeeInfoRet != null
											&& emplyeeInfoRet.isIsSuccess()) {
										// The same request built above is reused once the employee
										// commit succeeds.
										updateNews(updateReq, nickName);
									} else {
										// On a null or unsuccessful result the dialog closes but
										// the screen stays open, so the user can try again.
										dialog.dismiss();
										BaseToastV
												.getInstance(
														getApplicationContext())
												.showToastShort("修改失败");
									}

								}

								@Override
								public void fail(Object object) {
									// On failure the dialog and screen close with no toast.
									dialog.dismiss();
									finish();
								}
							});
					excuteTask(task);
				}

			}
		} else {
			if (dialog != null) {
				dialog.dismiss();
			}
			finish();
			BaseToastV.getInstance(getApplicationContext()).showToastShort(
					"网络连接失败，请检查网络");
		}
	}

	/**
	 * 提交用户信息中的昵称修改
	 */
	private void updateNews(final UpdateUserDataReq updateReq, final String nickName) {
		// Sends the prepared request. Every callback dismisses the dialog and then finishes the
		// screen.
		UpdateUserInfoTask infoTask = new UpdateUserInfoTask(updateReq,
				new IResult() {

					@Override
					public void success(Object object) {
						UpdateUserDataRes res = (UpdateUserDataRes) object;
						if (res != null) {
							boolean isSuccess = res.isIsSuccess();
							// A null response shows save_fail; either way the dialog is dismissed
							// before the screen finishes.
							dialog.dismiss();
							if (isSuccess) {
								BaseToastV.getInstance(getApplicationContext())
										.showToastShort(
												getString(R.string.save_success));
								// The cached user is changed only on success, and only if one was
								// loaded in setViews. saveBaseAndNotify lets other listeners see
								// the new name.
								if (user != null) {
									user.setName(nickName);
									UserInfoController.getDefault().saveBaseAndNotify(user);

								}

							} else {
								BaseToastV
										.getInstance(
												getApplicationContext())
										.showToastShort(
												getString(R.string.save_fail));
							}
						} else {
							dialog.dismiss();
							BaseToastV.getInstance(getApplicationContext())
									.showToastShort(
											getString(R.string.save_fail));
						}
						finish();

					}

					@Override
					public void fail(Object object) {
						dialog.dismiss();
						finish();

					}
				});
		excuteTask(infoTask);
	}

	/**
	 * 展示加载等待对话框
	 * 
	 */
	private void showWaitingDialog() {
		// A new dialog is made on each submit and replaces the field, which the callbacks then
		// dismiss.
		dialog = new ProgressDialog(
				QGPSetNicknameActivity.this, getString(R.string.is_loading), true);
		dialog.show();
	}

	@Override
	public IBaseModel getIBaseModel() {
		return null;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		return null;
	}

}
