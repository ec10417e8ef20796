/*
 * The start: boots the app under Robolectric (the app's host here), PublicApplication then MainActivity,
 * with the web-service stand-in running, and prints the main screen's menu item names.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * (not named *Test, so normal test runs leave it out).
 */
package com.solberia.stub;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.placerTemplate.activity.MainActivity;
import com.pelmedor.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        WebStub.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        Set<String> names = new LinkedHashSet<>();
        layout(root);
        collect(root, names);
        System.out.println("Main screen menu:");
        for (String name : names) System.out.println("  " + name);
    }

    private static void layout(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu names in the view tree; a horizontal list is scrolled through, since it lays out only what fits. */
    private static void collect(View v, Set<String> names) {
        int id = v.getId();
        if ((id == R.id.menufirstTV || id == R.id.menusecondTV) && ((TextView) v).getText().length() > 0)
            names.add(((TextView) v).getText().toString());
        if (!(v instanceof ViewGroup)) return;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), names);
        if (v instanceof RecyclerView) {
            for (int n = 0; n < 100 && v.getWidth() > 0 && v.canScrollHorizontally(1); n++) {
                ((RecyclerView) v).scrollBy(v.getWidth(), 0);
                layout(v.getRootView());
                for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), names);
            }
        }
    }
}
