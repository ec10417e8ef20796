/*
 * Checks that the login, login-verification and personal-info URLs are built by appending fixed
 * service paths to the base addresses that AddressConfig holds under the keys LoginBind,
 * CBCAddress and EBCAddress.
 */
package com.jh.utils;

import static org.junit.Assert.assertEquals;

import com.jh.common.app.application.AddressConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicUrlsTest {

	/** The login endpoint: anonymous, or no after-start-page screen in appId.xml, gives UserLoginNew on LoginBind. */
	@Test
	public void loginAddressFollowsTheSettings() {
		// The expected values are built from whatever AddressConfig returns, so the test holds for
		// any configured base address.
		String bind = AddressConfig.getInstance().getAddress("LoginBind");
		assertEquals(bind + "Pelmedor.AMP.App.SV.UserAppSV.svc/UserLoginNew", PublicUrls.getLoginAddress(true));
		// Both values of the flag resolve to the same UserLoginNew endpoint under the current
		// settings.
		assertEquals(bind + "Pelmedor.AMP.App.SV.UserAppSV.svc/UserLoginNew", PublicUrls.getLoginAddress(false));
		assertEquals(AddressConfig.getInstance().getAddress("CBCAddress") + "newpager/view/LoginVerify.html", PublicUrls.getLoginVerificationAddress());
		// The employee id is placed into the query string as given, followed by the hideShare
		// flag.
		assertEquals(AddressConfig.getInstance().getAddress("EBCAddress") + "OrgEmployee/PersonalInfo?EmployeeId=e1&hideShare",
				com.jh.orgManage.utils.HttpUtils.getPersonalInfoUrl("e1"));
	}
}
