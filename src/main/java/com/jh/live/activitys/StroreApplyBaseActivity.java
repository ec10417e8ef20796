package com.jh.live.activitys;

import android.util.TypedValue;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.fragment.JHFragmentActivity;

import java.util.List;

/**
 * Base of the store sign-up screens.
 */
public abstract class StroreApplyBaseActivity extends JHFragmentActivity {

    /** True once the screen is finishing or destroyed (no dialog may be shown then). */
    public boolean checkThisIsDestory() {
        return isFinishing() || isDestroyed();
    }

    /** The plain screen: a title and the lines of what it was opened with. */
    protected void showInfo(String title, String... lines) {
        setTitle(title);
        StringBuilder text = new StringBuilder(title);
        for (String line : lines) {
            text.append('\n').append(line);
        }
        TextView view = new TextView(this);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        setContentView(view);
    }

    /** The plain list screen: a title and one row a line; a tap on a row goes to onItemClick (may be null). */
    protected void showList(String title, List<String> lines, AdapterView.OnItemClickListener onItemClick) {
        setTitle(title);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
        list.setOnItemClickListener(onItemClick);
        setContentView(list);
    }
}
