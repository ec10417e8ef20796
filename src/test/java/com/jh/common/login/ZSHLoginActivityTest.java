/*
 * Drives the login screen end to end against the web stub: field checks, server sign-in, the
 * verification page after repeated failures, back-key rules when login is forced, the starters,
 * and the links to register, password reset and code login. The test instance subscribes to
 * EventControler and collects login and socket events in events. setUp gives the activity manager
 * one running task before any screen opens. Screens opened through open() are kept in screens and
 * destroyed after each test, when the subscription is also dropped.
 */
package com.jh.common.login;

import static com.solberia.APP123.TestSupport.findText;
import static com.solberia.APP123.TestSupport.waitFor;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.jh.common.findpassword.ZSHResetPasswordActivity;
import com.jh.common.dialog.NewsPushDialog;
import com.jh.common.login.bean.Loginrequire;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.common.login.event.LoginFailNotifyCCPEvent;
import com.jh.common.login.event.LoginSuccessEvent;
import com.jh.common.login.event.LoginSuccessNotifyCCPEvent;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.common.regisiter.ZSHRegisterActivity;
import com.jh.common.regisiter.bean.AliyunAuthenDTO;
import com.jh.cplusmessagecomponentinterface.event.InitSocketEvent;
import com.jh.event.LoginAuthenVerificationEvent;
import com.jh.eventControler.EventControler;
import com.jh.getcode.GetCodeManager;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.ui.JHTopTitle;
import com.jh.utils.PublicUrls;
import com.pelmedor.commonlib.R;
import com.solberia.stub.WebStub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZSHLoginActivityTest {
	/**
	 * Synchronized because events are added during event delivery while waitFor polls from the
	 * test.
	 */
	final List<Object> events = Collections.synchronizedList(new ArrayList<>());

	public void onEventMainThread(LoginSuccessEvent e) { events.add(e); }
	public void onEventMainThread(LoginSuccessNotifyCCPEvent e) { events.add(e); }
	/**
	 * Failure events are stored as their error value and socket events as their message type, so
	 * tests can look for those values directly.
	 */
	public void onEventMainThread(LoginFailNotifyCCPEvent e) { events.add(e.getError()); }
	public void onEventMainThread(InitSocketEvent e) { events.add(e.getMsgType()); }

	@BeforeClass
	public static void server() {
		WebStub.start();
	}

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		// a device lists the task that opened the login screen, with the screen on top of it
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// A task of two activities, as when a login screen sits on top of the screen that opened
		// it.
		task.numActivities = 2;
		Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		EventControler.getDefault().register(this);
	}

	final List<ActivityController<?>> screens = new ArrayList<>();

	/**
	 * Each screen built here is destroyed in closeScreens, so no test inherits a live screen.
	 */
	ZSHLoginActivity open(Intent intent) {
		ActivityController<ZSHLoginActivity> c = Robolectric.buildActivity(ZSHLoginActivity.class, intent).setup();
		screens.add(c);
		return c.get();
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> c : screens) c.destroy();
		EventControler.getDefault().unregister(this);
	}

	/**
	 * Fills both fields and taps the login button; validation or the request follows from the tap.
	 */
	static void login(Activity a, String account, String password) {
		((EditText) a.findViewById(R.id.load_account)).setText(account);
		((EditText) a.findViewById(R.id.load_password)).setText(password);
		a.findViewById(R.id.load_buttong).performClick();
	}

	@Test
	public void menuItemOpensLoginScreenWhichSignsInAndFinishes() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = main.getWindow().getDecorView();
		// The main screen is measured and laid out at 1080×1920 so findText can find the menu item
		// by its label.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		findText(root, "登录").performClick();
		Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(ZSHLoginActivity.class.getName(), intent.getComponent().getClassName());

		List<String> broadcast = new ArrayList<>();
		// Counts login broadcasts; exactly one, carrying the new user id, must arrive.
		LoginReceiver.registerCallBack(main, new LoginCallback() {
			public void login(String userId, boolean isAnon) { broadcast.add(userId); }
			public void logout(String userId) { }
			public void loginCancel() { }
		});
		ZSHLoginActivity a = open(intent);
		// The third-party login row stays hidden.
		assertEquals(View.GONE, a.findViewById(R.id.thirdloginViewLL).getVisibility());
		login(a, "13800000002", "pass5678");
		assertNotNull("loading shows while signing in", ShadowDialog.getLatestDialog());
		// Waits for the finish and for at least three collected events; the checks below need the
		// success event first and the socket message type among them.
		waitFor(() -> a.isFinishing() && events.size() >= 3);
		assertEquals("u-1002", ILoginService.getIntance().getLoginUserId());
		assertEquals("13800000002", ILoginService.getIntance().getAccount());
		assertEquals(Collections.singletonList("u-1002"), broadcast);
		// The screen returns RESULT_CODE to its caller.
		assertEquals(ZSHLoginActivity.RESULT_CODE.intValue(), Shadows.shadowOf(a).getResultCode());
		assertTrue(events.get(0) instanceof LoginSuccessEvent);
		assertTrue(events.contains("oa_msg"));
		// The socket layer is handed the new user id.
		assertEquals("u-1002", SocketApi.getInstance(a).getUserId());
		// The last fetched code gets its own wait, since it may arrive after the screen has
		// finished.
		waitFor(() -> "ORG-2002".equals(GetCodeManager.getLastCode()));
		// the password is remembered and filled in next time
		ZSHLoginActivity again = open(new Intent());
		assertEquals("pass5678", ((EditText) again.findViewById(R.id.load_password)).getText().toString());
	}

	@Test
	public void emptyShortLongAndWrongPasswordsAreRefused() {
		ZSHLoginActivity a = open(new Intent());
		// The checks run in order: an empty account is refused before the password is looked at.
		login(a, "", "abc123");
		assertEquals(a.getString(R.string.input_account_first_please), ShadowToast.getTextOfLatestToast());
		login(a, "13800000001", "");
		assertEquals(a.getString(R.string.passlenth_less_6), ShadowToast.getTextOfLatestToast());
		// 5 characters, one below the minimum of 6.
		login(a, "13800000001", "abc12");
		assertEquals(a.getString(R.string.passlenth_less_6), ShadowToast.getTextOfLatestToast());
		// 17 characters, one above the maximum of 16.
		login(a, "13800000001", "abcdefghijklmnopq");
		assertEquals(a.getString(R.string.pass_lenth_morethan_16), ShadowToast.getTextOfLatestToast());
		// 7 characters pass the length checks, and the stub rejects the pair.
		login(a, "13800000001", "wrong12");
		waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertFalse(ILoginService.getIntance().isUserLogin());
	}

	@Test
	public void repeatedWrongPasswordsNeedVerificationPageThenCaptchaSignsIn() {
		ZSHLoginActivity a = open(new Intent());
		// Three wrong passwords, each followed by a wait for its own toast so the attempts do not
		// overlap.
		for (int i = 1; i <= 3; i++) {
			final int n = i;
			login(a, "13800000003", "bad" + i + "pw");
			waitFor(() -> ShadowToast.shownToastCount() == n);
		}
		// The fourth attempt, even with a new password, opens the verification page instead of
		// signing in.
		login(a, "13800000003", "qwe789");
		View web = a.findViewById(R.id.linearLayout_jh_web_view);
		waitFor(() -> web.getVisibility() == View.VISIBLE);
		WebView page = (WebView) a.findViewById(R.id.webviewpo_webview);
		assertEquals(PublicUrls.getLoginVerificationAddress(), Shadows.shadowOf(page).getLastLoadedUrl());
		assertFalse(ILoginService.getIntance().isUserLogin());
		// Posting the verification result completes the pending sign-in for that account.
		EventControler.getDefault().post(new LoginAuthenVerificationEvent(new AliyunAuthenDTO()));
		waitFor(a::isFinishing);
		assertEquals("u-1003", ILoginService.getIntance().getLoginUserId());
	}

	@Test
	public void backIsRefusedWhenLoginIsForcedElseCancels() {
		List<String> got = new ArrayList<>();
		LoginReceiver.registerCallBack(RuntimeEnvironment.getApplication(), new LoginCallback() {
			public void login(String userId, boolean isAnon) { }
			public void logout(String userId) { }
			public void loginCancel() { got.add("cancel"); }
		});
		// The true flag forces login: title widget 1 only shows a toast, and the back key leaves
		// the screen open.
		ZSHLoginActivity.startLogin(RuntimeEnvironment.getApplication(), true);
		Intent forced = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ZSHLoginActivity a = open(forced);
		((View) ((JHTopTitle) a.findViewById(R.id.titlerl)).getWidget(1)).performClick();
		assertEquals(a.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
		a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(a.isFinishing());

		// An unforced screen closes on back and announces a cancel.
		ZSHLoginActivity b = open(new Intent());
		b.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(b.isFinishing());
		waitFor(() -> got.size() > 0);
		// only the screen that closed announces the cancel
		assertEquals(1, got.size());
	}

	@Test
	public void loginButtonIsGrayUntilAccountAndPasswordAreFilled() {
		ZSHLoginActivity a = open(new Intent());
		android.widget.TextView button = a.findViewById(R.id.load_buttong);
		((EditText) a.findViewById(R.id.load_account)).setText("13800000001");
		((EditText) a.findViewById(R.id.load_password)).setText("abc");
		// "abc" is under 6 characters, so the button stays gray; "abc123" reaches 6 and enables
		// it.
		assertEquals(android.graphics.Color.GRAY, button.getCurrentTextColor());
		((EditText) a.findViewById(R.id.load_password)).setText("abc123");
		assertNotEquals(android.graphics.Color.GRAY, button.getCurrentTextColor());
	}

	@Test
	public void loginForResultStaysInTheCallersTaskSoItsResultComesBack() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ZSHLoginActivity.startLoginForResult(caller, 7);
		Intent intent = Shadows.shadowOf(caller).getNextStartedActivityForResult().intent;
		assertEquals(ZSHLoginActivity.class.getName(), intent.getComponent().getClassName());
		// Without NEW_TASK the screen opens in the caller's task, so its result can come back.
		assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void reopenedScreenReportsTheNewBusinessOfItsSignIn() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		ZSHLoginActivity.startLogin(app, false, "", null, "评论", 1);
		ActivityController<ZSHLoginActivity> c = Robolectric.buildActivity(ZSHLoginActivity.class,
				Shadows.shadowOf(app).getNextStartedActivity()).setup();
		screens.add(c);
		ZSHLoginActivity.startLogin(app, false, "", null, "收藏", 2);
		// The second starter call reaches the open screen through newIntent; the sign-in event
		// must carry the later business message and request code 2, not 1.
		c.newIntent(Shadows.shadowOf(app).getNextStartedActivity());
		login(c.get(), "13800000001", "abc123");
		waitFor(() -> !events.isEmpty());
		LoginSuccessEvent e = (LoginSuccessEvent) events.get(0);
		assertEquals("收藏", e.getBusinessMsg());
		assertEquals(2, e.getRequestCode());
	}

	@Test
	public void registerForgotPasswordAndVerificationLoginOpenTheirScreens() {
		ZSHLoginActivity a = open(new Intent());
		((View) ((JHTopTitle) a.findViewById(R.id.titlerl)).getWidget(-1)).performClick();
		assertEquals(ZSHRegisterActivity.class.getName(),
				Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.forget_password).performClick();
		assertEquals(ZSHResetPasswordActivity.class.getName(),
				Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		findText(a.getWindow().getDecorView(), a.getString(R.string.verification_login)).performClick();
		assertEquals(ZSHVerificationLoginActivity.class.getName(),
				Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Opening code login also finishes this screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void starterWithMessageAndAccountShowsTheMessageAndSignsInByItself() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Given a message and an account, the screen shows dialog 1001 with the message and then
		// signs in by itself.
		ZSHLoginActivity.startLogin(app, false, "请先登录再评论", new Loginrequire("13800000001", "abc123"));
		ZSHLoginActivity a = open(Shadows.shadowOf(app).getNextStartedActivity());
		// Robolectric's showDialog(id, args) asks onCreateDialog(id) only; a device asks onCreateDialog(id, args)
		assertEquals(Integer.valueOf(1001), Shadows.shadowOf(a).getLastShownDialogId());
		assertNotNull(findText(a.onCreateDialog(1001, null).getWindow().getDecorView(), "请先登录再评论"));
		waitFor(a::isFinishing);
		assertEquals("u-1001", ILoginService.getIntance().getLoginUserId());
	}
}
