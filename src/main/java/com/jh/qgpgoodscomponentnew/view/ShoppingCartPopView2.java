/*
 * Lets the user pick a goods attribute in a bottom popup. Below the title, a text row shows the
 * model's current selection, followed by one button per sku. A click passes the sku to the
 * controller and then rebuilds the buttons, so the selected button and the text match the model.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jh.qgp.utils.NumberUtils;
import com.jh.qgpgoodscomponentnew.control.QGPGoodsDetailsController;
import com.jh.qgpgoodscomponentnew.dto.GoodsDetailDTO;
import com.jh.qgpgoodscomponentnew.model.QGPGoodsDetailsModel;

/**
 * The goods' attributes: picking one selects it for the page (price, pictures, order).
 */
public class ShoppingCartPopView2 extends BottomPopView {
    private final QGPGoodsDetailsController controller;
    private final TextView selected;
    private QGPGoodsDetailsModel model;

    public ShoppingCartPopView2(Activity activity, View anchor, QGPGoodsDetailsModel model,
                                QGPGoodsDetailsController controller) {
        super(activity, anchor, "选择规格");
        this.controller = controller;
        // This row is child 1 of content, after the title at 0, and setmModel keeps both.
        selected = text("");
        setmModel(model);
    }

    public void setmModel(QGPGoodsDetailsModel model) {
        this.model = model;
        // Removes every sku button left from an earlier call while keeping the title and selection
        // rows; for example, with 5 children it removes indexes 2 to 4.
        while (content.getChildCount() > 2) {
            content.removeViewAt(2);
        }
        for (final GoodsDetailDTO.Sku sku : model.getSkus()) {
            Button b = new Button(activity);
            b.setText(sku.Value + "  " + NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(sku.Price)
                    + (sku.Stock > 0 ? "" : "（无货）"));
            // The skus are compared by reference, so a button shows as selected only if the model
            // returns that same sku object.
            b.setSelected(sku == model.getSelectedSku());
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShoppingCartPopView2.this.controller.selectSku(sku);
                    // Rebuilds from the stored model after the controller's change, so the popup
                    // shows the new selection.
                    setmModel(ShoppingCartPopView2.this.model);
                }
            });
            content.addView(b);
        }
        selected.setText(model.getSeletedText());
    }
}
