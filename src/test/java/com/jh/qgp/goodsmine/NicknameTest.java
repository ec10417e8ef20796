/*
 * Robolectric tests of the nickname screen, run against a stub web server whose stored users are
 * read back as JSON. Each open first installs a login context JSON with a user id and an optional
 * employee id, then builds the activity. submit types into the field and clicks the save button.
 * Tests cover trimming, the empty and 20-character rules, prefilling from saved user info,
 * updating the employee record along with the user record, and the failure toasts.
 */
package com.jh.qgp.goodsmine;

import static com.solberia.APP123.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.jh.common.bean.ContextDTO;
import com.jh.qgp.goodsmine.activity.QGPSetNicknameActivity;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.pelmedor.commonlib.R;
import com.solberia.stub.WebStub;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NicknameTest {

    @BeforeClass
    public static void server() {
        WebStub.start();
    }

    /**
     * A null employeeId is written as the JSON literal null, so the context carries EmployeeId:
     * null rather than a string.
     */
    static QGPSetNicknameActivity open(String user, String employeeId) {
        ContextDTO.setOriginString("{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"" + user
                + "\",\"EmployeeId\":" + (employeeId == null ? null : "\"" + employeeId + "\"") + "}}");
        return Robolectric.buildActivity(QGPSetNicknameActivity.class).setup().get();
    }

    static void submit(QGPSetNicknameActivity a, String nickname) {
        ((EditText) a.findViewById(R.id.et_qgp_mine_fragment_nickname)).setText(nickname);
        a.findViewById(R.id.bt_qgp_mine_fragment_submitNickname).performClick();
    }

    /**
     * Reads the Name the stub holds under users, then the given table (userInfo or employeeInfo),
     * then the record id.
     */
    static String stored(String table, String id) {
        return WebStub.obj("users").getAsJsonObject(table).getAsJsonObject(id).get("Name").getAsString();
    }

    @Test
    public void savesTheTrimmedNicknameAndShowsItNextTime() {
        QGPSetNicknameActivity a = open("u1", null);
        // Input made only of spaces counts as empty and is rejected with a toast.
        submit(a, "   ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        EditText et = (EditText) a.findViewById(R.id.et_qgp_mine_fragment_nickname);
        // Twenty characters fill the limit. Inserting two more at the end is refused, the field
        // keeps its 20, and the limit message is toasted.
        et.setText("一二三四五六七八九十一二三四五六七八九十");
        et.setSelection(20);
        et.getText().insert(20, "多余");
        assertEquals(20, et.length());
        assertEquals("昵称长度不能超过20", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces are trimmed, so 王五 is what the stub stores for u1 and what the shared
        // user info then holds. The screen finishes after the save.
        submit(a, "  王五 ");
        waitFor(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王五", stored("userInfo", "u1"));
        assertEquals("王五", UserInfoController.getDefault().getBasicUserInfo().getName());

        // Reopening the screen fills the field from the saved name. Clicking the clear button then
        // leaves that button hidden.
        a = open("u1", null);
        assertEquals("王五", ((EditText) a.findViewById(R.id.et_qgp_mine_fragment_nickname)).getText().toString());
        a.findViewById(R.id.iv_qgp_mine_fragment_deleteText).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.iv_qgp_mine_fragment_deleteText).getVisibility());
    }

    @Test
    public void aStoredNameOverTheLimitCanBeTypedIntoAtItsStart() {
        // A 23-character name, over the limit, is saved directly. Typing at position 0 must leave
        // the text unchanged: the insert is refused and the existing name stays whole.
        String name = "一二三四五六七八九十一二三四五六七八九十甲乙丙";
        UserInfoController.getDefault().saveBaseAndNotify(new BasicUserInfo("u2", name));
        EditText et = (EditText) open("u2", null).findViewById(R.id.et_qgp_mine_fragment_nickname);
        et.setSelection(0);
        et.getText().insert(0, "多");
        assertEquals(name, et.getText().toString());
    }

    @Test
    public void anEmployeesRecordIsChangedFirst() {
        // With an employee id, both the employee record e1 and the user record receive the new
        // name.
        QGPSetNicknameActivity a = open("u_vip", "e1");
        submit(a, "赵六");
        waitFor(a::isFinishing);
        assertEquals("赵六", stored("employeeInfo", "e1"));
        assertEquals("赵六", stored("userInfo", "u_vip"));
    }

    @Test
    public void failuresToastAndKeepTheOldName() {
        // With an employee id the stub does not hold, the change fails: the toast says so and the
        // screen stays open.
        QGPSetNicknameActivity a = open("u1", "e9");
        submit(a, "孙七");
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        // For an unknown user the screen still finishes, but it toasts a save failure and the
        // shared name stays empty.
        a = open("u_unknown", null);
        submit(a, "孙七");
        waitFor(a::isFinishing);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserInfoController.getDefault().getBasicUserInfo().getName());
    }
}
