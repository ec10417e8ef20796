/*
 * Draws a month grid in code: a header row with arrows around the title, a row of seven week-day
 * names from Sunday, and six rows of seven day cells. Changing the month, the marked days or the
 * highlight switch redraws every cell through show(), which works out the first-day offset and the
 * month length each time. Days are matched between marked, picked and the cells by their
 * "yyyy-MM-d" text, so all three must be built the same way. The arrows only report to the
 * listener and do not change the month here.
 */
package com.jh.live.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * A month of days: the days that have recordings are marked, the picked day is highlighted; the
 * arrows, the title, the week days and the days are told to the listener.
 */
public class CustomCalendar extends LinearLayout {

    public interface onClickListener {
        void onTitleClick(String calendarTitle, java.util.Date firstDay);

        void onWeekClick(int dayOfWeek, String weekDay);

        void onRightRowClick();

        void onLeftRowClick();

        /** day: "yyyy-MM-d". */
        void onDayClick(int dayOfMonth, String day);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int MARKED = Color.parseColor("#FFB74D"), PICKED = Color.parseColor("#1E88E5");
    private final TextView title;
    /**
     * 42 cells are six weeks of seven, enough for any month: a 31-day month starting on Saturday
     * (offset 6) ends at cell 36.
     */
    private final TextView[] days = new TextView[42];
    private final Set<String> marked = new HashSet<String>();
    private onClickListener listener;
    private int year, month;
    /**
     * Text of the last tapped day. It survives month changes, but because it includes year and
     * month it only matches a cell of its own month, and only while isCheck is set.
     */
    private String picked;
    private boolean isCheck;

    public CustomCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout head = row();
        head.addView(cell("<", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftRowClick();
                }
            }
        }));
        title = cell("", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the title text and the shown month's first day at midnight, since
                    // first() clears every field before setting the date.
                    listener.onTitleClick(title.getText().toString(), first().getTime());
                }
            }
        });
        ((LayoutParams) title.getLayoutParams()).weight = 5;
        head.addView(title);
        head.addView(cell(">", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightRowClick();
                }
            }
        }));
        LinearLayout week = row();
        for (int i = 0; i < 7; i++) {
            final int dayOfWeek = i;
            week.addView(cell(WEEK[i], new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWeekClick(dayOfWeek, WEEK[dayOfWeek]);
                    }
                }
            }));
        }
        LinearLayout line = null;
        // A new row starts at every seventh cell; i = 0 starts the first one, so line is set
        // before any cell is added.
        for (int i = 0; i < days.length; i++) {
            if (i % 7 == 0) {
                line = row();
            }
            final int index = i;
            days[i] = cell("", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns the cell index back into the day of month: with offset 3, index 10
                    // gives day 8. show() disables cells outside the month, which stops touch taps
                    // on them.
                    int day = index - offset() + 1;
                    picked = dayText(day);
                    show();
                    if (listener != null) {
                        listener.onDayClick(day, picked);
                    }
                }
            });
            line.addView(days[i]);
        }
        Calendar now = Calendar.getInstance();
        // Opens on the current month; Calendar.MONTH counts from 0, hence the + 1.
        setRenwu(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    /** Shows the month (1 to 12) of the year. */
    public void setRenwu(int year, int month) {
        this.year = year;
        this.month = month;
        show();
    }

    /** Shows the month of "yyyy-MM-". */
    public void setRenwu(String yearMonth) {
        // Takes the year from characters 0 to 3 and the month from 5 and 6, so the month must have
        // two digits. A text shorter than 7 characters throws StringIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException.
        setRenwu(Integer.parseInt(yearMonth.substring(0, 4)), Integer.parseInt(yearMonth.substring(5, 7)));
    }

    /** Shows the month delta months on. */
    public void monthChange(int delta) {
        // Goes through Calendar so the year rolls over: month 12 with delta 1 gives month 1 of the
        // next year, and delta -1 from month 1 gives month 12 of the year before.
        Calendar c = first();
        c.add(Calendar.MONTH, delta);
        setRenwu(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /** Highlights the picked day or not. */
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
        show();
    }

    /** The days (any time in them, ms) that have recordings. */
    public void setDate(ArrayList<Long> dayMillis) {
        marked.clear();
        // Uses the default time zone and an unpadded day, as dayText does, so the ninth is "-9" in
        // both; a null entry throws when it is unboxed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d");
        for (Long ms : dayMillis) {
            marked.add(format.format(new java.util.Date(ms)));
        }
        show();
    }

    private Calendar first() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time and any leftover fields, so only the year, the month and
        // day 1 decide the result.
        c.clear();
        c.set(year, month - 1, 1);
        return c;
    }

    private int offset() {
        // Number of blank cells before day 1: 0 when the month starts on Sunday and 6 when it
        // starts on Saturday, since SUNDAY is 1 and SATURDAY is 7.
        return first().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private String dayText(int day) {
        // Pads only the month, so month 3 day 5 gives "year-03-5". Day numbers outside the month
        // still produce a text, but show() ignores them because it checks inMonth first.
        return year + "-" + (month < 10 ? "0" : "") + month + "-" + day;
    }

    private void show() {
        title.setText(year + "年" + month + "月");
        // Days in the shown month, including 29 for February in a leap year.
        int count = first().getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < days.length; i++) {
            // Cell index minus the offset: with offset 3, cells 0 to 2 give days -2 to 0, which
            // stay blank and disabled.
            int day = i - offset() + 1;
            TextView v = days[i];
            boolean inMonth = day >= 1 && day <= count;
            v.setText(inMonth ? String.valueOf(day) : "");
            v.setEnabled(inMonth);
            String text = dayText(day);
            boolean pick = inMonth && isCheck && text.equals(picked);
            // The picked colour wins over the marked one. Cells that are neither picked nor
            // marked, and blank cells, get a transparent background.
            v.setBackgroundColor(pick ? PICKED : inMonth && marked.contains(text) ? MARKED : Color.TRANSPARENT);
            v.setTextColor(pick ? Color.WHITE : Color.BLACK);
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text, OnClickListener click) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setPadding(0, 16, 0, 16);
        v.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        v.setOnClickListener(click);
        return v;
    }
}
