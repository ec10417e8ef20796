/*
 * Presents the account-and-password login screen, along with the static entry points that open it.
 * Callers use validLogin, startLogin or startLoginForResult. Each either hands off to the
 * application's IdealLogin handler or launches this activity with extras for force-login, a notice
 * message, prefilled credentials and a business type. onCreate and onNewIntent copy those extras
 * into fields that onResume, the back handling and the success event later read. Pressing login
 * validates the input and runs LoginTask; on success it posts login events, starts the socket and
 * org-login work through loginSuccessInitSocket, and finishes. An optional third-party login view
 * is embedded when a provider is registered, and a layout listener tracks the soft keyboard so a
 * back press that closed it does not also leave the screen.
 */
package com.jh.common.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.application.PublicApplication;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.ReturnInfo;
import com.jh.common.dialog.NewsPushDialog;
import com.jh.common.findpassword.ZSHResetPasswordActivity;
import com.jh.common.login.LoginTask.ILoginResult;
import com.jh.common.login.bean.Loginrequire;
import com.jh.common.login.callback.ITaskCallBack;
import com.jh.common.login.event.LoginFailNotifyCCPEvent;
import com.jh.common.login.event.LoginSuccessEvent;
import com.jh.common.login.event.LoginSuccessNotifyCCPEvent;
import com.jh.common.login.task.OrgLoginTask;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.common.regisiter.ZSHRegisterActivity;
import com.jh.common.regisiter.bean.AliyunAuthenDTO;
import com.jh.common.scheme.utils.SharePreferenceScheme;
import com.jh.common.utils.SettingConfigDao;
import com.jh.component.getImpl.ImplerControl;
import com.jh.cplusmessagecomponentinterface.event.InitSocketEvent;
import com.jh.event.LoginAuthenVerificationEvent;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.getcode.GetCodeManager;
import com.jh.multidex.MultiDexApplication;
import com.jh.net.GetWebIP;
import com.jh.ui.JHTopTitle;
import com.jh.ui.interfaces.IWidget;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.utils.BusinessUtil;
import com.jh.utils.PublicUrls;
import com.jh.utils.UpdateOrgInfoUtils;
import com.jh.utils.YJViewUtils;
import com.pelmedor.commonlib.R;
import com.pelmedor.thirdlogininterface.callback.IThirdLoginStatusChange;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginConstants;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;
import com.pelmedor.thirdlogininterface.event.ThirdLoginEvent;
import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginProvider;
import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginView;

import java.util.List;

/**
 * A single onClick serves the register widget, the login button and the forgot-password text,
 * telling them apart by comparing the clicked view by reference.
 */
public class ZSHLoginActivity extends ILoginSuccessActivity implements
		OnClickListener {
	/**
	 * Set as the result after a successful password login, so a caller that used
	 * startLoginForResult can recognise it in its onActivityResult.
	 */
	public static final Integer RESULT_CODE = 2000;
	public static final String LOGIN_BROADCAST = "com.jh.login.broadcast";
	public static final String LOGIN_BROADCAST_CONTENT = "login_content";

	/**
	 * Intent extra keys: startLogin writes them, and onCreate and onNewIntent read them back into
	 * the fields below.
	 */
	private static final String FORCELOGIN = "forcelogin";
	private static final String SHOW_MESSAGE = "showMessage";
	private static final String LOGIN_REQUIRE = "loginRequire";
	private static final String BUSINESS_MESSAGE = "businessMsg";
	private static final String BUSINESS_TYPE = "businessType";
	/**
	 * Dialog id passed to showDialog in onResume and matched again in onCreateDialog.
	 */
	private static final int SHOWDIALOG = 1001;
	private EditText account_et;
	private EditText password_et;
	private Button loginBt;

	/**
	 * Trimmed account text, kept current by the account TextWatcher and re-read in loadApp; it is
	 * also copied into the cloud-review DTO.
	 */
	private String account;
	/**
	 * Captured in init before any text change can gray the button, so setSendButtonToNormal
	 * restores the layout's own color.
	 */
	private int normalColor;
	private int unnormalColor = Color.GRAY;
	/**
	 * Lazily filled from the app id by getDefaultNewsId and kept for later calls.
	 */
	private static String defaultNewsId;
	private JHTopTitle jhTopTitle;
	private String pass;
	private IWidget registBt;
	private LinearLayout jh_web_view;
	private View mWebView;

	/**
	 * When true, the back key and the title back widget only show a toast instead of leaving, so
	 * the user cannot skip login.
	 */
	private boolean forceLogin;
	private SettingConfigDao configDao;
	private Loginrequire loginrequire;

	private String message_show;
	private String businessMsg;
	private int businessType;
	/**
	 * Keeps the notice dialog to at most one showing per activity instance; onNewIntent does not
	 * reset it.
	 */
	private boolean hasShow;
	/**
	 * Static so that the static loginSuccessInitSocket can queue OrgLoginTask on it without an
	 * activity instance.
	 */
	private static ConcurrenceExcutor excutor = new ConcurrenceExcutor(10);
	static GetWebIP getIPservice;
	/**
	 * Credentials read from preferences in onCreate or from saved state in onRestoreInstanceState,
	 * then written into the two fields.
	 */
	private String loginAccout;
	private String loginPass;
	private boolean inBackPressed;

	private TextView forgetPasswordTv;

	private LinearLayout thirdloginViewLL;
	private long firstTime;
	private Context mContext;
	private String elevenDigtalPattern = "^[0-9]{11}$";
	private String digtalPattern = "^[0-9]$";

	/**
	 * Keyboard state maintained by the global layout listener. isSoftKeyBoardShow is the current
	 * state; lastSoftKeyBoardStatus and softKeyBoardHidenTime record a shown-to-hidden change and
	 * its time, so that onKeyUp can swallow a back key arriving within 200 ms of that change.
	 */
	private boolean isSoftKeyBoardShow = false;

	private boolean lastSoftKeyBoardStatus = false;

	private long softKeyBoardHidenTime = 0;

	private ScrollView scrollView;

	private IThirdLoginProvider loginProvider;
	private IThirdLoginView thirdView;
	/**
	 * True between the third-party view's onStart callback and its success, error or cancel
	 * callback.
	 */
	private boolean isStartThirdLogin = false;

	public static void setGetIPservice(GetWebIP webIPservice) {
		getIPservice = webIPservice;
	}

	/**
	 * 跳转到登录界面前做些设置
	 * 
	 * @param context
	 */
	public static boolean validLogin(Context context) {
		// Returns true with no side effects when a user is already logged in. Otherwise it opens
		// the login flow with default options and returns false, so the caller can stop the action
		// that needed a user.
		boolean isLogin = ILoginService.getIntance().isUserLogin();
		if (isLogin == true) {
			return true;
		} else {
			startLogin(context);
			return false;
		}
	}

	/**
	 * These convenience overloads all end in the six-argument version, which defaults loginrequire
	 * to null, the business message to empty and the business type to 0.
	 */
	public static void startLogin(Context context, boolean isForceLogin,
			String showMessage) {
		startLogin(context, isForceLogin, showMessage, null);
	}

	public static void startLogin(Context context, boolean isForceLogin,
			String showMessage, Loginrequire loginrequire) {
		startLogin(context, isForceLogin, showMessage, loginrequire, "", 0);
	}

	/**
	 * When the application supplies an IdealLogin handler, that handler takes over and none of the
	 * other arguments are used. Otherwise this activity is started with the options as extras.
	 * NEW_TASK lets a non-activity context start it. CLEAR_TOP removes activities stacked above an
	 * existing instance, and onNewIntent covers the case where that instance receives the intent.
	 */
	public static void startLogin(Context context, boolean isForceLogin,
			String showMessage, Loginrequire loginrequire, String busiMessage,
			int typeBusi) {
		// Assumes the application object is a PublicApplication; any other application class makes
		// this cast throw ClassCastException.
		IdealLogin idealLogin = ((PublicApplication) context
				.getApplicationContext()).getIdealLogin();
		if (idealLogin != null) {
			idealLogin.dealLogin();
		} else {
			Intent intent = new Intent();
			intent.putExtra(FORCELOGIN, isForceLogin);
			intent.putExtra(SHOW_MESSAGE, showMessage);
			intent.putExtra(SHOW_MESSAGE, showMessage);
			if (loginrequire != null) {
				intent.putExtra(LOGIN_REQUIRE, loginrequire);
			}
			// An empty business message is not put into the intent, so onCreate reads null for it.
			if (!TextUtils.isEmpty(busiMessage)) {
				intent.putExtra(BUSINESS_MESSAGE, busiMessage);
			}
			if (typeBusi != -1) {
				intent.putExtra(BUSINESS_TYPE, typeBusi);
			}
			intent.setClass(context, ZSHLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	/**
	 * 跳转到登录界面前做些设置
	 * 
	 * @param context
	 */
	public static void startLogin(Context context, boolean isForceLogin) {
		startLogin(context, isForceLogin, "");
	}

	public static void startLogin(Context context) {
		startLogin(context, false);
	}

	/**
	 * Needs an Activity context because of startActivityForResult. No extras are added, so the
	 * screen opens with forceLogin false and no notice message.
	 */
	public static void startLoginForResult(Context context, int requestCode) {
		IdealLogin idealLogin = ((PublicApplication) context
				.getApplicationContext()).getIdealLogin();
		if (idealLogin != null) {
			idealLogin.dealLogin();
		} else {
			Intent intent = new Intent();
			intent.setClass(context, ZSHLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			((Activity) context).startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * The callback is registered on LoginTask before the path is chosen, so it is set even when
	 * IdealLogin handles the login. Both back handlers clear it again with setLoginCallBack(null).
	 */
	public static void startLoginForResult(Context context, int requestCode,
			ILoginSuccess callBack) {
		IdealLogin idealLogin = ((PublicApplication) context
				.getApplicationContext()).getIdealLogin();
		LoginTask.setLoginCallBack(callBack);
		if (idealLogin != null) {
			idealLogin.dealLogin();
		} else {
			Intent intent = new Intent();
			intent.setClass(context, ZSHLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			((Activity) context).startActivityForResult(intent, requestCode);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_zsh);
		mContext = this;
		// init must run first, because it looks up the EditTexts and the button that the code
		// below fills and reads.
		init();

		Intent intent = this.getIntent();
		Bundle bundle = null;
		if (intent != null) {
			bundle = intent.getExtras();
		}

		// Extras are present only when the activity is launched through startLogin.
		// startLoginForResult sends none, which leaves every option at its default; here
		// businessType falls back to -1.
		if (bundle != null) {
			forceLogin = bundle.getBoolean(FORCELOGIN);
			hasShow = false;
			message_show = bundle.getString(SHOW_MESSAGE);
			loginrequire = (Loginrequire) bundle
					.getSerializable(LOGIN_REQUIRE);
			businessMsg = bundle.getString(BUSINESS_MESSAGE);
			businessType = bundle.getInt(BUSINESS_TYPE, -1);

		}
		configDao = new SettingConfigDao(this);
		// Saved credentials are used only if the most recent login was not third-party, and the
		// password is shown only when remember-password is on. The account is set before the
		// password because the account TextWatcher empties the password field.
		if (!SharedPreferencesUtil.getInstance().isLastestLoginISThirdpart()) {
			loginAccout = SharedPreferencesUtil.getInstance().getAccount();
			loginPass = SharedPreferencesUtil.getInstance().getPassword();
			account_et.setText(loginAccout);
			if (configDao.getRememberPass()) {
				password_et.setText(loginPass);
			} else {
				password_et.setText("");
			}
		}
		// Needed for the onEventMainThread handlers for ThirdLoginEvent and
		// LoginAuthenVerificationEvent; onDestroy unregisters.
		EventControler.getDefault().register(this);
		dealThirdLogin();

		final View activityRootView = findViewById(R.id.loginactivityrootlayout);

		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

						Rect r = new Rect();

						// r will be populated with the coordinates of your
						// view that area still visible.
						activityRootView.getWindowVisibleDisplayFrame(r);

						// This is the height the keyboard takes from the window. For example, a
						// root height of 1920 with a visible frame of 1200 gives 720, which is
						// above the 100-pixel threshold, so the keyboard counts as shown.
						int heightDiff = activityRootView.getRootView()
								.getHeight()
								- (r.bottom - r.top);
						if (heightDiff > 100) { // if more than 100 pixels, its
												// probably a keyboard...
							isSoftKeyBoardShow = true;
							lastSoftKeyBoardStatus = false;
							softKeyBoardHidenTime = 0;

						} else {
							// Only a change from shown to hidden stamps the hide time. Repeated
							// layouts while the keyboard is already hidden leave the record as it
							// was.
							if (isSoftKeyBoardShow) {
								lastSoftKeyBoardStatus = true;
								softKeyBoardHidenTime = System
										.currentTimeMillis();
							}

							isSoftKeyBoardShow = false;

						}

					}
				});

		// Runs after the preference fill, so a non-empty account from SharePreferenceScheme
		// overrides the saved one and, through the account watcher, also clears the password.
		setInitData();
		account_et.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
				}
				return false;
			}
		});
		password_et.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
				}
				return false;
			}
		});
	}

	private void smoothScrollTo(final int height) {
		scrollView.postDelayed(new Runnable() {
			@Override
			public void run() {

				scrollView.smoothScrollTo(0, height);
			}
		}, 500);
	}

	/**
	 * Looks up the third-party provider by name. If none is registered or its show condition is
	 * false, nothing is embedded and the container keeps its layout visibility.
	 */
	private void dealThirdLogin() {
		loginProvider = ImplerControl.getInstance().getImpl(
				ThirdLoginConstants.ThirdLogin, "IThirdLoginProvider", null);
		if (loginProvider != null && loginProvider.hasShowCondition()) {
			thirdView = loginProvider.getThirdLoginView(this);
			// Every outcome hides the loading indicator. Success and bind also close this screen,
			// while error and cancel keep it open for another attempt.
			thirdView
					.setLoginStatusChangeListener(new IThirdLoginStatusChange() {

						@Override
						public void onSucess(ThirdLoginType type) {
							showToast2("登录成功");
							isStartThirdLogin = false;
							hideLoading();
							finish();
						}

						@Override
						public void onStart(ThirdLoginType type) {
							showLoading("登录验证中...");
							isStartThirdLogin = true;
						}

						@Override
						public void onError(ThirdLoginType type,
								String errorMessage) {
							showToast2("登录失败");
							isStartThirdLogin = false;
							hideLoading();
						}

						@Override
						public void onCancel(ThirdLoginType type) {
							showToast2("登录取消");
							isStartThirdLogin = false;
							hideLoading();
						}

						@Override
						public void onBind(ThirdLoginType type) {
							hideLoading();
							finish();
						}
					});
			if (thirdView != null) {
				thirdloginViewLL.removeAllViews();
				// A view can have only one parent, and addView throws if it already has one, so
				// the provider's view is detached from any earlier container first.
				if (((View) thirdView).getParent() != null) {
					((ViewGroup) ((View) thirdView).getParent()).removeAllViews();
				}
				thirdloginViewLL.addView((View) thirdView);
				thirdloginViewLL.setVisibility(View.VISIBLE);
			} else {
				thirdloginViewLL.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Short toast centered on screen; the int overload resolves a string resource first and then
	 * does the same.
	 */
	private void showToast2(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void showToast2(int resId) {
		Toast toast = Toast
				.makeText(this, getString(resId), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Passes every result on to the embedded third-party view whenever one exists.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (thirdView != null) {
			thirdView.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Consumes a one-shot account left in SharePreferenceScheme. It is applied only if non-empty,
	 * but the store is cleared either way, so it affects this launch only.
	 */
	private void setInitData() {
		String account = SharePreferenceScheme.getInstance(this).getAccount();
		if (!TextUtils.isEmpty(account)) {
			account_et.setText(account);
		}
		SharePreferenceScheme.getInstance(this).clear();
	}

	@Override
	public void init() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		jhTopTitle = (JHTopTitle) this.findViewById(R.id.titlerl);
		// The title widget at index 1 acts as the back button here; the widget at -1 opens
		// registration through onClick.
		IWidget returnWid = jhTopTitle.getWidget(1);
		returnWid.setVisible(View.VISIBLE);
		returnWid.setOnJHClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("xyt......");
				if (inputMethodManagerisShow()) {
					hideSoftInputMethod(ZSHLoginActivity.this);
				}
				// Follows the same exit rules as onKeyUp, minus the keyboard timing. A forced
				// login stays on screen. Otherwise the cancel is broadcast, the launch activity is
				// started if needed, the pending callback is dropped, and the screen closes.
				if (forceLogin) {
					showToast2(R.string.login_first);
				} else {
					ILoginService.getIntance().sendLoginCancel(mContext);
					dealStartApp();
					LoginTask.setLoginCallBack(null);
					finish();
				}
			}
		});

		registBt = jhTopTitle.getWidget(-1);
		registBt.setVisible(View.VISIBLE);
		registBt.setOnJHClickListener(this);

		loginBt = (Button) findViewById(R.id.load_buttong);
		// Read before any watcher can gray the button, so it holds the color defined in the
		// layout.
		normalColor = loginBt.getCurrentTextColor();
		loginBt.setOnClickListener(this);

		forgetPasswordTv = (TextView) findViewById(R.id.forget_password);
		forgetPasswordTv.setOnClickListener(this);

		account_et = (EditText) findViewById(R.id.load_account);
		account = account_et.getText().toString().trim();
		account_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any account edit empties the password. That empty text also runs sendOrNot
				// through the password watcher, so the button goes gray until a new password is
				// typed.
				account = s.toString().trim();
				password_et.setText("");
				sendOrNot();
			}
		});
		password_et = (EditText) findViewById(R.id.load_password);

		pass = password_et.getText().toString().trim();
		password_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				pass = s.toString().trim();
				sendOrNot();
			}
		});

		thirdloginViewLL = (LinearLayout) findViewById(R.id.thirdloginViewLL);

		// The notice view is made visible only in this business variant; otherwise it keeps its
		// layout visibility.
		if(BusinessUtil.isZSHPro()) {
			findViewById(R.id.zsh_login_notify).setVisibility(View.VISIBLE);
		}

		CheckBox pwdShowCB = (CheckBox)findViewById(R.id.show_password_checkbox);
		pwdShowCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					//设置EditText文本为可见的
					password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					//设置EditText文本为隐藏的
					password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});

		jh_web_view = (LinearLayout) findViewById(R.id.linearLayout_jh_web_view);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The first back press with the keyboard up only hides it. A back press soon after the
		// layout listener saw the keyboard close is treated as the press that closed it. Any other
		// back press exits like the title back widget. Every key returns true, so default key-up
		// handling never runs here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isSoftKeyBoardShow) {
				lastSoftKeyBoardStatus = false;
				softKeyBoardHidenTime = 0;
				hideSoftInputMethod(ZSHLoginActivity.this);
			} else {
				if (lastSoftKeyBoardStatus) {
					long curTime = System.currentTimeMillis();
					// For example, if the keyboard was hidden at t=1000 ms and back arrives at
					// t=1150 ms, 150 < 200, so the press is consumed and the record is cleared.
					if ((curTime - softKeyBoardHidenTime) < 200) {
						lastSoftKeyBoardStatus = false;
						softKeyBoardHidenTime = 0;

						return true;
					}
				}
				if (forceLogin) {
					showToast2(R.string.login_first);

				} else {
					ILoginService.getIntance().sendLoginCancel(mContext);
					dealStartApp();
					LoginTask.setLoginCallBack(null);
					finish();
				}
			}

		}
		return true;
	}

	private void loadApp() {
		String curProcessName = MultiDexApplication
				.getProcessName(this, android.os.Process.myPid());
		System.out.println("xyt:the current process is :" + curProcessName);
		SharedPreferencesUtil.getInstance()
				.setLastestLoginISThirdpart(false);
		account = account_et.getText().toString().trim();
		pass = password_et.getText().toString().trim();

		// The checks run in order: empty account, empty password, fewer than 6 characters, more
		// than 16. Only a trimmed password of 6 to 16 characters reaches LoginTask. For example, 5
		// characters shows the too-short toast and 17 shows the too-long one.
		if (account.length() == 0) {
			showToast2(R.string.input_account_first_please);
		}

		else if (pass.length() == 0) {
			showToast2(R.string.passlenth_less_6);
		} else if (pass.length() > 0 && pass.length() < 6) {
			showToast2(R.string.passlenth_less_6);
		} else if (pass.length() > 16) {
			showToast2(R.string.pass_lenth_morethan_16);
		} else {

			// aliyunAuthen holds the cloud-review JSON from LoginAuthenVerificationEvent. It is
			// null when no such event has arrived, or after the register button was pressed.
			new LoginTask(this).asyncLogin(account, pass, aliyunAuthen,
					new ILoginResult() {

						@Override
						public void success(String account, String password) {
							System.out.println("AreYOuOK11111111111");
							// For app type 2, this identity lookup requests a code through
							// GetCodeManager. The lookup's outcome does not hold back the result,
							// toast and finish that follow.
							LoginAPPTypeManager.getInstance().getUserIdentity(
									new LoginAppTypeCallBack() {

										@Override
										public void apptype(int apptype,
												String orgId,
												String orgCreatorId) {
											if (apptype == 2) {
												GetCodeManager.getCode(null);
											}
										}

									});

							hideLoading();
							// The result code reaches callers that opened the screen with
							// startLoginForResult.
							setResult(RESULT_CODE);
							Toast.makeText(getApplicationContext(),
									R.string.login_success, Toast.LENGTH_SHORT)
									.show();
							loginSuccessInitSocket();
							// Carries the business type and message from the launching intent,
							// along with this activity as context, to the event's subscribers.
							LoginSuccessEvent event = new LoginSuccessEvent();
							event.setRequestCode(businessType);
							event.setBusinessMsg(businessMsg);
							event.setContext(ZSHLoginActivity.this);
							EventControler.getDefault().post(event);

							dealStartApp();
							finish();

						}

						@Override
						public void failed(String errorMessage) {
							System.out.println("NOOK11111111111");
							hideLoading();
							// A null or empty message becomes the generic failure text. "601" is
							// not toasted; instead it opens the verification page in a web view
							// that is added to jh_web_view once and reused, or reloads that page.
							// Any other message reloads the page if the panel is already visible,
							// and is then toasted.
							if (errorMessage == null
									|| errorMessage.equals("")) {
								errorMessage = getString(R.string.login_fail);
							} else if (errorMessage.equals("601")) {
								errorMessage = "";
								if (mWebView == null) {
									mWebView = YJViewUtils
											.getJHWebView(ZSHLoginActivity.this);
									LayoutParams params = new LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.MATCH_PARENT);
									mWebView.setLayoutParams(params);
									jh_web_view.setVisibility(View.VISIBLE);
									jh_web_view.addView(mWebView);
									YJViewUtils.loadUrl(mWebView,
											PublicUrls
													.getLoginVerificationAddress());
								} else {
									YJViewUtils.loadUrl(mWebView,
											PublicUrls
													.getLoginVerificationAddress());
								}
							} else {
								if (jh_web_view.getVisibility() == View.VISIBLE) {
									if (mWebView != null) {
										YJViewUtils.loadUrl(mWebView,
												PublicUrls
														.getLoginVerificationAddress());
									}
								}
							}
							if (!TextUtils.isEmpty(errorMessage)) {
								showToast2(errorMessage);
							}
						}
					});
			// Shown right after the login request is issued; both result callbacks hide it.
			showLoading(getString(R.string.logining_holdon), true);

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Refreshes the launch options when an existing instance receives a new login intent.
		// hasShow is left as it is, so the notice dialog still appears at most once for this
		// instance.
		LogUtil.println("login onNewIntent");
		Bundle bundle = null;
		if (intent != null) {
			bundle = intent.getExtras();
		}
		if (bundle != null) {
			forceLogin = bundle.getBoolean(FORCELOGIN);
			message_show = bundle.getString(SHOW_MESSAGE);
			loginrequire = (Loginrequire) bundle
					.getSerializable(LOGIN_REQUIRE);
			businessMsg = bundle.getString(BUSINESS_MESSAGE);
			businessType = bundle.getInt(BUSINESS_TYPE, -1);
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogUtil.println("login onSaveInstanceState");
		// Saves the raw field text, password included, so the typed values survive recreation;
		// onRestoreInstanceState writes them back.
		outState.putString("loginAccount", account_et.getText().toString());
		outState.putString("loginPass", password_et.getText().toString());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		LogUtil.println("login onRestoreInstanceState");
		loginAccout = savedInstanceState.getString("loginAccount");
		loginPass = savedInstanceState.getString("loginPass");
		// The account is set first because its watcher clears the password; the password is then
		// restored from the saved value.
		account_et.setText(loginAccout);
		password_et.setText(loginPass);
		super.onRestoreInstanceState(savedInstanceState);

	}

	/**
	 * Caches the app id on the first non-empty read. While the app id is still empty it returns
	 * null without caching, so later calls try again.
	 */
	public static String getDefaultNewsId() {
		if (TextUtils.isEmpty(defaultNewsId)) {
			String appId = AppSystem.getInstance().getAppId();
			if (TextUtils.isEmpty(appId)) {
				return null;
			} else {
				defaultNewsId = appId;
				return defaultNewsId;
			}
		} else {
			return defaultNewsId;
		}
	}

	/**
	 * True as soon as getDefaultNewsId can return a non-null app id.
	 */
	public static boolean existDefaultNewsId() {
		return getDefaultNewsId() == null ? false : true;
	}

	@Override
	public void onClick(View v) {
		// Opening registration drops any pending cloud-review payload, so a later login does not
		// send it. The three checks are separate ifs, but a clicked view matches at most one of
		// them.
		if (v == registBt) {
			startActivity(new Intent(this, ZSHRegisterActivity.class));
			aliyunAuthenDTO = null;
			aliyunAuthen = null;
		}

		if (v == loginBt) {
			if (inputMethodManagerisShow()) {
				hideSoftInputMethod(ZSHLoginActivity.this);
			}
			loadApp();
		}

		if (v == forgetPasswordTv) {
			startActivity(new Intent(this, ZSHResetPasswordActivity.class));
		}
	}

	/**
	 * Looks only at the top task. If other activities sit beneath this one, nothing is started; if
	 * this is the only one, the app's launch activity is started so that leaving login lands
	 * inside the app.
	 */
	private void dealStartApp() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(2);
		if (runningTaskInfos != null
				&& runningTaskInfos.get(0).numActivities > 1) {
		} else {
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Only recolors the button: a non-empty account with a 6 to 16 character password gets the
	 * normal color, and anything else gets gray. The button stays clickable either way, and
	 * loadApp repeats the same checks.
	 */
	public void sendOrNot() {
		if (isAccountOK(account)) {

			if (pass.length() >= 6 && pass.length() <= 16) {
				setSendButtonToNormal();
			} else {
				setSendButtonToGray();
			}
		} else {
			setSendButtonToGray();
		}
	}

	private void setSendButtonToNormal() {
		loginBt.setTextColor(normalColor);
	}

	private void setSendButtonToGray() {
		loginBt.setTextColor(unnormalColor);
	}

	private boolean isAccountOK(String accoutn) {
		return accoutn != null && accoutn.length() > 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventControler.getDefault().unregister(this);
	}

	/**
	 * Uses InputMethodManager.isActive(), which reports whether any view is active in the input
	 * method, as the keyboard test before hiding it.
	 */
	private boolean inputMethodManagerisShow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.isActive();
	}

	/**
	 * Casts the context to Activity. It returns quietly when no view has focus, or when the
	 * focused view has no window token.
	 */
	public static void hideSoftInputMethod(Context con) {
		if (con == null) {
			return;
		}
		if (((Activity) con).getCurrentFocus() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) con
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		IBinder binder = ((Activity) con).getCurrentFocus().getWindowToken();
		if (binder != null) {
			imm.hideSoftInputFromWindow(binder,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 登录成功后
	 */
	public static void loginSuccessInitSocket() {

		// Does nothing until ContextDTO holds the raw login response. It re-serialises the
		// response's context part for OrgLoginTask, starts the socket for the app and user, and
		// queues the org-login task only when the login user id is non-empty. An empty id only
		// produces a logged stack trace.
		String message = ContextDTO.getOriginString();
		if (message != null) {
			String userId = ContextDTO.getInstance().getLoginUserID();
			// 第一次返回当前用户信息，用于登录
			ReturnInfo returnInfo = GsonUtil.parseMessage(
					message, ReturnInfo.class);
			String loginMessage = GsonUtil.format(returnInfo.getContextDTO());
			// 登录成功后初始化Socket
			SocketApi
					.getInstance(AppSystem.getInstance().getContext())
					.initSocket(AppSystem.getInstance().getAppId(),
							ContextDTO.getUserId());
			OrgLoginTask orgLoginTask = new OrgLoginTask(AppSystem
					.getInstance().getContext(), userId, loginMessage,
					new ITaskCallBack() {
						@Override
						public void success(Object obj) {
							// Sets the user status code of the last user id to 1, then posts
							// LoginSuccessNotifyCCPEvent and an InitSocketEvent with message type
							// oa_msg.
							UpdateOrgInfoUtils.getInstance().setUserStatusCode(
									AppSystem.getInstance().getContext(),
									ILoginService.getIntance().getLastUserId(),
									1);
							LoginSuccessNotifyCCPEvent loginSuccessNotifyCCPEvent = new LoginSuccessNotifyCCPEvent();
							EventControler.getDefault().post(
									loginSuccessNotifyCCPEvent);
							InitSocketEvent event = new InitSocketEvent();
							event.setContext(AppSystem.getInstance()
									.getContext());
							event.setMsgType("oa_msg");
							EventControler.getDefault().post(event);
						}

						@Override
						public void fail(Object obj) {
							// The failure object is cast to String, so the task must report
							// failure with a String or null.
							LoginFailNotifyCCPEvent event = new LoginFailNotifyCCPEvent();
							event.setError((String) obj);
							EventControler.getDefault().post(event);
						}

					});
			if (!TextUtils.isEmpty(userId)) {
				excutor.appendTask(orgLoginTask);
			} else {
				try {
					throw new JHException("Network_requests_userId_is_empty");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A third-party login that finished elsewhere gets the same socket and org-login setup as a
	 * password login.
	 */
	public void onEventMainThread(ThirdLoginEvent event) {
		loginSuccessInitSocket();
	}

	// 云审核
	private String aliyunAuthen;
	private AliyunAuthenDTO aliyunAuthenDTO;

	/**
	 * Stores the cloud-review result with the current account attached, serialised with Gson. It
	 * then clicks login, so loadApp sends it together with the credentials.
	 */
	public void onEventMainThread(LoginAuthenVerificationEvent event) {

		aliyunAuthenDTO = event.getAliyunAuthenDTO();
		aliyunAuthenDTO.setAccount(account);
		aliyunAuthen = GsonUtil.format(aliyunAuthenDTO);
		if (loginBt != null) {
			loginBt.performClick();
		}

	}

	/**
	 * For SHOWDIALOG this builds a one-button notice holding message_show; any other id falls
	 * through to the default implementation.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog;
		switch (id) {
		case SHOWDIALOG:
			final NewsPushDialog dia = new NewsPushDialog(this, false);
			dialog = dia;
			dia.setTitle("提示");
			dia.setLeftMsg("确定");
			dia.setMessage(message_show);
			dia.setLeftButtonOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dia.dismiss();
				}
			});
			dia.setRightVisibility(View.GONE);

			break;
		default:
			dialog = super.onCreateDialog(id, args);
			break;
		}
		return dialog;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		// Shows the launch notice once. Then, if prefilled credentials came with the intent, it
		// fills them (account first, because its watcher clears the password) and clicks login.
		if (!hasShow && !TextUtils.isEmpty(message_show)) {
			hasShow = true;
			showDialog(SHOWDIALOG, null);
		}
		if (loginrequire != null) {
			account_et.setText(loginrequire.getLogin_account());
			password_et.setText(loginrequire.getLogin_pwd());
			loginBt.performClick();
			// Cleared after the automatic click, so a later resume does not log in a second time.
			loginrequire = null;
		}
		super.onResume();

	}

	/**
	 * Replaces this screen with ZSHVerificationLoginActivity: it starts that activity and then
	 * finishes itself.
	 */
	public void verificationLoginListener(View v) {
		Intent i = new Intent();
		i.setClass(this, ZSHVerificationLoginActivity.class);
		startActivity(i);
		finish();
	}
}
