/*
 * Lists the goods' services in a bottom popup, one row per service, with its name and its
 * description on the next line.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.app.Activity;
import android.view.View;

import com.jh.qgpgoodscomponentnew.dto.GoodsDetailDTO;

import java.util.List;

/**
 * The goods' services, each with what it means.
 */
public class ServiceSettingPopView extends BottomPopView {

    public ServiceSettingPopView(Activity activity, View anchor, List<GoodsDetailDTO.ServiceSetting> services) {
        super(activity, anchor, "服务说明");
        for (GoodsDetailDTO.ServiceSetting s : services) {
            text(s.Name + "\n" + s.Desc);
        }
    }
}
