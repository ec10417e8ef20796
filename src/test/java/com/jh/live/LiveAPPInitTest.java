/*
 * Checks work LiveAPPInit did when the test application started. The 4G flag is expected to be
 * written false and the live database created. Live rights should be stored after login and
 * removed on logout. It also checks how the default message handler turns type "14" pushes into
 * notifications. packet builds a MessagePacket whose messages get ids m0, m1 and so on in content
 * order.
 */
package com.jh.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;

import com.jh.common.login.ILoginService;
import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.live.auth.LiveAuthUtils;
import com.solberia.APP123.TestSupport;
import com.solberia.stub.WebStub;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveAPPInitTest {
    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        WebStub.start();
    }

    /** The application started LiveAPPInit; the user's live rights follow login and logout. */
    @Test
    public void initAppResetsFlagCreatesDatabaseAndFollowsLogin() {
        // The default true would come back for a missing key, so false proves the flag was written
        // as false.
        assertFalse(app.getSharedPreferences("storedetail", 0).getBoolean("isShut4g", true));
        assertTrue(app.getDatabasePath("live.db").exists());
        SharedPreferences auth = app.getSharedPreferences(LiveAuthUtils.PREFS, 0);
        ILoginService.getIntance().sendLogin(app, "{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"u1\"}}", false);
        // Rights arrive after the login reply is handled, so this polls for 1; logout must remove
        // the key, not just change it.
        TestSupport.waitFor(() -> auth.getInt(LiveAuthUtils.KEY_AUTH, -1) == 1);
        ILoginService.getIntance().sendLogout(app);
        TestSupport.waitFor(() -> !auth.contains(LiveAuthUtils.KEY_AUTH));
    }

    static MessagePacket packet(String type, String... contents) {
        JHMessage[] messages = new JHMessage[contents.length];
        for (int i = 0; i < contents.length; i++) messages[i] = new JHMessage("m" + i, contents[i]);
        return new MessagePacket(type, Arrays.asList(messages));
    }

    @Test
    public void livePushShowsNotificationThatOpensMainScreen() {
        // The storeName and auditInfo of a type "14" message should become the title and text of
        // one notification on channel store_live_message, whose intent opens MainActivity.
        DefaultMessageHandler.dispatch(packet("14", "{\"storeName\":\"老街面馆\",\"auditInfo\":\"入驻审核已通过\"}"));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("store_live_message", n.getChannelId());
        assertEquals("老街面馆", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("入驻审核已通过", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("com.jh.placerTemplate.activity.MainActivity",
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // a batch holding a message that is not JSON shows nothing; another product type is not live's
        DefaultMessageHandler.dispatch(packet("14", "{\"storeName\":\"a\",\"auditInfo\":\"b\"}", "x"));
        DefaultMessageHandler.dispatch(packet("15", "{\"storeName\":\"a\",\"auditInfo\":\"b\"}"));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
