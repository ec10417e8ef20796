/*
 * Checks that ILoginService's login and logout broadcasts reach a LoginReceiver callback once
 * each, even when that callback is registered twice, and that the service's login state follows
 * them.
 */
package com.jh.common.login;

import static com.solberia.APP123.TestSupport.waitFor;
import static org.junit.Assert.*;

import com.jh.common.login.callback.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
    final List<String> got = new ArrayList<>();

    @Test
    public void loginAndLogoutReachEachCallbackOnce() {
        ILoginService service = ILoginService.getIntance();
        LoginCallback cb = new LoginCallback() {
            public void login(String userId, boolean anon) { got.add("in " + userId); }
            public void logout(String userId) { got.add("out " + userId); }
            public void loginCancel() { }
        };
        LoginReceiver.registerCallBack(RuntimeEnvironment.getApplication(), cb);
        LoginReceiver.registerCallBack(RuntimeEnvironment.getApplication(), cb);
        // The login JSON carries the user id under ContextDTO.LoginUserID.
        service.sendLogin(RuntimeEnvironment.getApplication(), "{\"ContextDTO\":{\"LoginUserID\":\"u1\"}}", false);
        assertTrue(service.isUserLogin());
        service.sendLogout(RuntimeEnvironment.getApplication());
        // Callbacks arrive asynchronously; exactly two entries show that the double registration
        // did not duplicate them.
        waitFor(() -> got.size() == 2);
        assertEquals(List.of("in u1", "out u1"), got);
        assertFalse(service.isUserLogin());
        // The last user id is kept after logout.
        assertEquals("u1", service.getLastUserId());
    }
}
