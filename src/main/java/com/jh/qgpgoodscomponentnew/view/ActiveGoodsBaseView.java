/*
 * Builds the bottom row of buttons on the goods detail page for one kind of goods state.
 * Subclasses supply render, which reads the shared model and adds buttons through button, and each
 * button's click goes to the controller. updateCheckAfterUI clears the row and renders again, so a
 * change of state shows only when it is called.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jh.qgp.goods.callback.CurrentGoodsStateView;
import com.jh.qgpgoodscomponentnew.activity.QGPGoodsDetailNewActivity;
import com.jh.qgpgoodscomponentnew.control.QGPGoodsDetailsController;
import com.jh.qgpgoodscomponentnew.model.QGPGoodsDetailsModel;
import com.pelmedor.commonlib.R;

/**
 * A bottom bar of the goods detail page: its buttons in the page's bottom row.
 */
abstract class ActiveGoodsBaseView implements CurrentGoodsStateView {
    protected final QGPGoodsDetailNewActivity activity;
    protected final QGPGoodsDetailsModel model;
    protected final QGPGoodsDetailsController controller;
    private final ViewGroup bar;

    ActiveGoodsBaseView(QGPGoodsDetailNewActivity activity, QGPGoodsDetailsModel model,
                        QGPGoodsDetailsController controller, View root) {
        this.activity = activity;
        this.model = model;
        this.controller = controller;
        // Every field is set before updateCheckAfterUI runs, because render reads model and
        // controller and button adds to bar. A subclass's render runs here, before that subclass's
        // own constructor body.
        this.bar = (ViewGroup) root.findViewById(R.id.goods_detail_bottom_prompt_ll);
        updateCheckAfterUI();
    }

    /** Adds the buttons for the goods' current state. */
    abstract void render();

    @Override
    public void updateCheckAfterUI() {
        bar.removeAllViews();
        render();
    }

    @Override
    public void onActivityDestory() {
    }

    protected Button button(String text, View.OnClickListener onClick) {
        Button b = new Button(activity);
        b.setText(text);
        b.setEnabled(onClick != null);
        b.setOnClickListener(onClick);
        // Width 0 with weight 1 splits the row equally, so with two buttons each takes half.
        bar.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }
}
