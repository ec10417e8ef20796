/*
 * Gives goods fragments a fixed setup order and a shared loading dialog. The fragment is
 * registered on the event bus from onCreate until onDestroy. onViewCreated runs getViews, creates
 * the model and controller, passes the model to the controller when there is one, then runs
 * setViews and setListeners, so views are found before anything uses them.
 */
package com.jh.qgp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jh.common.dialog.ProgressDialog;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;

/**
 * A goods fragment: it receives events while it exists; once its view is made, its views are found,
 * its model and controller made and joined, then the views filled and given their listeners.
 */
public abstract class BaseQGPFragment extends Fragment {
    private ProgressDialog dialog;

    public abstract void getViews();

    public abstract void setViews();

    public abstract void setListeners();

    public abstract IBaseModel getIBaseModel();

    public abstract IBaseFragmentController getIBaseController();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventControler.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViews();
        IBaseModel model = getIBaseModel();
        IBaseFragmentController controller = getIBaseController();
        // If a subclass returns a null controller, the join is skipped.
        if (controller != null) {
            controller.setModel(model);
        }
        setViews();
        setListeners();
    }

    public void showLoaddingDialog() {
        // The dialog is created once and reused, so repeated calls show the same dialog.
        if (dialog == null) {
            dialog = new ProgressDialog(getContext(), "加载中…", true);
        }
        dialog.show();
    }

    public void dissmissLoaddingDialog() {
        // Dismissing before any show does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventControler.getDefault().unregister(this);
    }
}
