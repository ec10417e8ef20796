package com.jh.qgp.base;

import android.app.Activity;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;

/**
 * A goods screen: once its layout is set, its model and controller are made and its views found,
 * filled and given their listeners.
 */
public abstract class BaseQGPActivity extends Activity {

    public abstract void getViews();

    public abstract void setViews();

    public abstract void setListeners();

    public abstract IBaseModel getIBaseModel();

    public abstract IBaseActivityController getIBaseController();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getIBaseModel();
        getIBaseController();
        getViews();
        setViews();
        setListeners();
    }

    public void excuteTask(JHBaseTask task) {
        JHTaskExecutor.getInstance().addTask(task);
    }
}
