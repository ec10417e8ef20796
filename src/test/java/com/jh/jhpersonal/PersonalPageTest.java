/*
 * Reaches the personal page as a user would, through the main screen's menu entry, with a local
 * web stub serving data. It checks which menu rows show for a signed-out user and for a user with
 * an employee id, and how the red count badge is drawn. signIn feeds a login reply through the
 * login service, and the @After sign-out makes each test start signed out. Rows are found by their
 * tag inside the personal menu.
 */
package com.jh.jhpersonal;

import static com.solberia.APP123.TestSupport.findText;
import static com.solberia.APP123.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.jh.jhpersonal.activity.PersonalActivity;
import com.jh.jhpersonal.presenter.PExtendPresenter;
import com.jh.placerTemplate.activity.MainActivity;
import com.pelmedor.commonlib.R;
import com.solberia.stub.WebStub;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest {
    @BeforeClass
    public static void startStub() {
        // Started once for the class, before any page asks for data.
        WebStub.start();
    }

    @After
    public void signOut() {
        ILoginService.getIntance().sendLogout(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the login reply by string joining, so authorities must already be a JSON array
     * literal such as "[]", and the ids must need no JSON escaping.
     */
    public static void signIn(String userId, String employeeId, String authorities) {
        ILoginService.getIntance().sendLogin(RuntimeEnvironment.getApplication(),
                "{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"" + userId + "\",\"SessionID\":\"s\",\"Account\":\"a\","
                        + "\"EmployeeId\":\"" + employeeId + "\",\"Authorities\":" + authorities + "}}", false);
    }

    /** Opens the main screen's menu entry of that name and returns the screen it starts. */
    public static Intent openFromMainScreen(String name) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // Gives the decor tree a 1080 by 1920 measure and layout before the entry is looked up and
        // clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        findText(root, name).performClick();
        // The click is expected to start an activity; the recorded intent is returned for the
        // caller to launch.
        return shadowOf(main).getNextStartedActivity();
    }

    private static PersonalActivity open() {
        // Building PersonalActivity from the main screen's intent gives the page the same extras a
        // user's tap would.
        return Robolectric.buildActivity(PersonalActivity.class, openFromMainScreen("我的")).setup().get();
    }

    /**
     * Throws NullPointerException if no view under the menu carries that tag.
     */
    private static int visibility(Activity a, String rowId) {
        return a.findViewById(R.id.personal_menu).findViewWithTag(rowId).getVisibility();
    }

    @Test
    public void signedOutShowsTheMenuGroupsOfAPersonalUser() {
        PersonalActivity page = open();
        assertNotNull(findText(page.getWindow().getDecorView(), "我的服务"));
        assertEquals("个人用户", ((TextView) page.findViewById(R.id.personal_identity)).getText().toString());
        assertEquals(View.GONE, visibility(page, "store_info"));
        assertEquals(View.GONE, visibility(page, "operate"));
        assertEquals(View.VISIBLE, visibility(page, "news"));
    }

    @Test
    public void orgUserWithoutStoreGetsOperateEntryAndLosesStoreInfo() {
        // An employee id with an empty authority list.
        signIn("u-1002", "e-2002", "[]");
        PersonalActivity page = open();
        assertEquals("组织用户", ((TextView) page.findViewById(R.id.personal_identity)).getText().toString());
        // For this user the order_pay row's parent container is hidden, not only the row.
        assertEquals(View.GONE, ((View) page.findViewById(R.id.personal_menu).findViewWithTag("order_pay").getParent()).getVisibility());
        // The operate and store_info rows change only after data arrives, so this polls instead of
        // asserting once.
        waitFor(() -> visibility(page, "operate") == View.VISIBLE && visibility(page, "store_info") == View.GONE);
    }

    @Test
    public void redDotHidesZeroAndCapsAt99() {
        PersonalActivity page = open();
        View row = page.findViewById(R.id.personal_menu).findViewWithTag("order_pay");
        TextView num = row.findViewById(R.id.tv_item_red_num);
        // The row must be registered under its key with addRedItem before setRedNum can reach it.
        PExtendPresenter presenter = new PExtendPresenter(page, page);
        presenter.addRedItem("order_pay", row);
        presenter.setRedNum("order_pay", 7);
        assertEquals("7", num.getText().toString());
        assertEquals(View.VISIBLE, num.getVisibility());
        // Counts above 99 are capped, so 150 shows "99+" while 7 shows "7"; 0 hides the badge.
        presenter.setRedNum("order_pay", 150);
        assertEquals("99+", num.getText().toString());
        presenter.setRedNum("order_pay", 0);
        assertEquals(View.GONE, num.getVisibility());
    }
}
