package com.jh.ui.interfaces;

import android.view.View;

/**
 * One widget of a JHTopTitle (its back, title or right-hand button). Its click listener receives the
 * widget itself as the clicked view.
 */
public interface IWidget {

    void setVisible(int visibility);

    void setOnJHClickListener(View.OnClickListener listener);

    /**
     * Gives the widget the default action: going back, which closes the activity that shows it.
     */
    void setOnDefaultClickListener(int type);
}
