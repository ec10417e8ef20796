/*
 * Robolectric tests that log users in against the local web stub and check whether the
 * personal-info component records a profile check for them. Each test first deletes the user's row
 * through SettingPersonalInfoDao, because the database keeps rows from earlier runs and a stale
 * row would make the checks pass without doing anything. It then drives a real login or posts a
 * SettingPerSonalEvent. Finally it polls isSetPersonalInfo for that user id with both flag values.
 */
package com.jh.setingpersonalinfocomponent;

import static com.solberia.APP123.TestSupport.waitFor;
import static org.junit.Assert.*;

import android.content.Context;

import com.jh.common.login.LoginTask;
import com.jh.eventControler.EventControler;
import com.jh.setingpersonalinfocomponent.db.SettingPersonalInfoDao;
import com.jh.templateinterface.event.SettingPerSonalEvent;
import com.solberia.stub.WebStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetingPersonalInfoTest {
	final Context app = RuntimeEnvironment.getApplication();
	final SetingPersonalInfoComponentInterface info = SetingPersonalInfoComponentInterface.getInstance();

	@BeforeClass
	public static void server() {
		WebStub.start();
	}

	/**
	 * Logs in and blocks until one callback fires. Both success and failure add one string to
	 * done, so the wait ends either way. The assertion then fails if a failure message arrived
	 * instead of the account.
	 */
	void login(String account, String password) {
		List<String> done = new ArrayList<>();
		new LoginTask(app).asyncLogin(account, password, null, new LoginTask.ILoginResult() {
			public void success(String a, String p) { done.add(a); }
			public void failed(String e) { done.add(e); }
		});
		// The login result comes back asynchronously, so waitFor runs the main looper between
		// polls until exactly one callback has added its string.
		waitFor(() -> done.size() == 1);
		assertEquals(account, done.get(0));
	}

	@Test
	public void loginChecksProfileAndAsksForTheMissingSettingsComponent() {
		// the database outlives a Robolectric test, as it outlives a screen on a device
		SettingPersonalInfoDao.getInstance(app).delete("u-1002");
		SettingPersonalInfoDao.getInstance(app).delete("u-1001");
		login("13800000002", "pass5678");
		// For this account, finishing the login shows the "unsupported component" toast, and no
		// record is written for either flag value.
		waitFor(() -> "不支持此组件".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(info.isSetPersonalInfo(app, "u-1002", true));
		assertFalse(info.isSetPersonalInfo(app, "u-1002", false));

		login("13800000001", "abc123");
		// The record for the second account appears only after the login's asynchronous work has
		// run, so it is polled rather than asserted straight away.
		waitFor(() -> info.isSetPersonalInfo(app, "u-1001", true));
		assertTrue(info.isSetPersonalInfo(app, "u-1001", false));
	}

	@Test
	public void settingEventChecksAgainOnlyWhenLoggedIn() throws Exception {
		SettingPersonalInfoDao.getInstance(app).delete("u-1003");
		EventControler.getDefault().post(new SettingPerSonalEvent());
		// The event is posted while no one is logged in. Sleeping, then running the main looper
		// once through waitFor, gives any work the event started a chance to finish before the
		// test asserts that nothing was recorded.
		Thread.sleep(300);
		waitFor(() -> true);
		assertFalse(info.isSetPersonalInfo(app, "u-1003", true));

		login("13800000003", "qwe789");
		waitFor(() -> info.isSetPersonalInfo(app, "u-1003", true));
		// The row is removed again after a successful login, so only the posted event can bring it
		// back.
		SettingPersonalInfoDao.getInstance(app).delete("u-1003");
		EventControler.getDefault().post(new SettingPerSonalEvent());
		waitFor(() -> info.isSetPersonalInfo(app, "u-1003", true));
	}
}
