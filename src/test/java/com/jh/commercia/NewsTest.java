/*
 * Exercises the news list and article screens against the web stub. The list fetches pages, caches
 * them in shared preferences and loads more on a pull-up gesture; tapping an item starts the
 * article screen, whose HTML comes from the network or from the file cache. The favourite button
 * needs a signed-in user and toggles a database entry. Sign-in goes through
 * PersonalPageTest.signIn, and every test signs out afterwards so each one starts signed out; the
 * preferences helper and the fragment's authority check are tested on their own.
 */
package com.jh.commercia;

import static com.solberia.APP123.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.jh.commercia.activity.CommerciaActivity;
import com.jh.commercia.activity.NewsListActivity;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.db.NewsFavouriteDBHelper;
import com.jh.commercia.fragment.BaseFragment;
import com.jh.commercia.utils.HomeSharedPrefreshUtil;
import com.jh.common.cache.FileCache;
import com.jh.common.login.ILoginService;
import com.jh.jhpersonal.PersonalPageTest;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;
import com.solberia.stub.WebStub;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @BeforeClass
    public static void startStub() {
        WebStub.start();
    }

    @After
    public void signOut() {
        // Without this logout, a sign-in made in one test would carry into the next.
        ILoginService.getIntance().sendLogout(RuntimeEnvironment.getApplication());
    }

    private static ListView openList() {
        // The list is opened from the main screen's menu entry and counts as ready once the first
        // page of 20 items has arrived.
        NewsListActivity page = Robolectric.buildActivity(NewsListActivity.class,
                PersonalPageTest.openFromMainScreen("资讯")).setup().get();
        ListView list = page.findViewById(R.id.news_list);
        waitFor(() -> list.getAdapter().getCount() == 20);
        return list;
    }

    /** A finger drawn up over the list: the pull-to-refresh view's "load more". */
    private static void pullUp(View v) {
        // The root is measured and laid out at 1080×6000 px so the list has a size the touches can
        // hit; the finger then moves from y 600 to 300, which is 300 px upward.
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    private static CommerciaActivity openArticle(ListView list, int position) {
        // The item click starts the article, which is then built from the intent that click sent.
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CommerciaActivity.class, intent).setup().get();
    }

    private static String shownHtml(CommerciaActivity article) {
        WebView content = article.findViewById(R.id.commercia_content);
        // The article fills its WebView through loadDataWithBaseURL, possibly after a request, so
        // this waits for the first such call.
        waitFor(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        return shadowOf(content).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void listLoadsPagesCachesThemAndOpensAnArticle() {
        ListView list = openList();
        // The first page starts with the highest-numbered title, 22.
        assertEquals("资讯 22", ((ReturnNewsDTO) list.getAdapter().getItem(0)).getTitle());
        assertTrue(HomeSharedPrefreshUtil.getInstance().getNewsData("news").contains("n03"));
        pullUp(((NewsListActivity) list.getContext()).findViewById(R.id.news_refresh));
        // Loading more appends two items, ending with title 1 at position 21.
        waitFor(() -> list.getAdapter().getCount() == 22);
        assertEquals("资讯 1", ((ReturnNewsDTO) list.getAdapter().getItem(21)).getTitle());

        CommerciaActivity article = openArticle(list, 1);
        assertTrue(shownHtml(article).contains("<h1>资讯 21</h1>"));
        // a second list shows the cached page at once
        NewsListActivity again = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        // Built without an intent and checked at once with no wait, so these 20 items must come
        // from the saved page.
        assertEquals(20, ((ListView) again.findViewById(R.id.news_list)).getAdapter().getCount());
    }

    @Test
    public void favouriteNeedsSignInThenIsAddedAndRemoved() {
        ListView list = openList();
        CommerciaActivity article = openArticle(list, 2);
        Button fav = article.findViewById(R.id.commercia_favourite);
        // Signed out, the tap shows a toast and starts the login screen instead of saving.
        fav.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("com.jh.common.login.ZSHLoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        PersonalPageTest.signIn("u-1001", "", "[]");
        fav.performClick();
        waitFor(() -> "已收藏".contentEquals(fav.getText()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Position 2 holds news n20; the entry is keyed by news id and user id.
        assertTrue(NewsFavouriteDBHelper.getInstance().isFavourite("n20", "u-1001"));
        fav.performClick();
        waitFor(() -> "收藏".contentEquals(fav.getText()));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(NewsFavouriteDBHelper.getInstance().isFavourite("n20", "u-1001"));
    }

    @Test
    public void contentComesFromTheFileCacheWhenThePartListSaysSo() throws Exception {
        ListView list = openList();
        ReturnNewsDTO newest = (ReturnNewsDTO) list.getAdapter().getItem(0);
        assertTrue(shownHtml(openArticle(list, 0)).contains("门店开业"));
        // Writes a file at the cache path for the newest item's URL; the next open of that item
        // shows exactly the file's bytes, while item 1, with no cache file, still loads from the
        // stub.
        try (FileOutputStream out = new FileOutputStream(FileCache.getInstance(list.getContext())
                .getFile(newest.getNewsUrlWithAdd()))) {
            out.write("<p>离线</p>".getBytes("UTF-8"));
        }
        assertEquals("<p>离线</p>", shownHtml(openArticle(list, 0)));
        assertTrue(shownHtml(openArticle(list, 1)).contains("资讯 21"));
    }

    @Test
    public void missingArticleFailsWithToast() {
        // An article whose page the stub does not serve: the screen shows a failure toast and
        // never loads any HTML.
        ReturnNewsDTO gone = GsonUtil.parseMessage(
                "{\"NewsId\":\"gone\",\"Title\":\"旧闻\",\"NewsUrl\":\"News/Html/gone.html\"}", ReturnNewsDTO.class);
        CommerciaActivity article = Robolectric.buildActivity(CommerciaActivity.class,
                new Intent().putExtra("ReturnNewsDTO", gone)).setup().get();
        waitFor(() -> "文章加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf((WebView) article.findViewById(R.id.commercia_content)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void storedValuesReadBackAsWritten() {
        HomeSharedPrefreshUtil prefs = HomeSharedPrefreshUtil.getInstance();
        prefs.setFirstEnterTag("p1");
        prefs.saveNewsData("p1", "{\"NewsInfoDTOs\":[]}");
        prefs.setCustom_url("https://m.example/x");
        prefs.setLastModifyTime("paper", 42L);
        // Setting the first-enter tag for p1 makes it read false, while an untouched part such as
        // p2 reads true.
        assertFalse(prefs.getFirstEnterTag("p1"));
        assertEquals("{\"NewsInfoDTOs\":[]}", prefs.getNewsData("p1"));
        assertEquals("https://m.example/x", prefs.getCustom_url());
        assertEquals(42L, prefs.getLastModifyTime("paper"));
        assertTrue(prefs.getFirstEnterTag("p2"));
    }

    /**
     * Subclassed only to reach the fragment's isHasAuthority check.
     */
    public static class Probe extends BaseFragment {
        boolean has(List<Object> items) {
            return isHasAuthority(items);
        }
    }

    @Test
    public void authorityIsHeldOnlyBySignedInUserWithThatRight() {
        Probe fragment = new Probe();
        JHMenuItem manage = new JHMenuItem("m", "栏目管理", null, null);
        manage.setAuthority("PartManage");
        List<Object> items = new ArrayList<>(Arrays.asList(new JHMenuItem("o", "其他", null, null), manage));
        // Signed out, the check fails even though the list holds the item that needs PartManage.
        assertFalse(fragment.has(items));
        PersonalPageTest.signIn("u-1003", "", "[\"PartManage\"]");
        assertTrue(fragment.has(items));
        // Signed in with the right, the check still fails when the list lacks the item carrying
        // it.
        assertFalse(fragment.has(new ArrayList<>(items.subList(0, 1))));
    }
}
