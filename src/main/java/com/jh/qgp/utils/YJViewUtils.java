package com.jh.qgp.utils;

import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;

public class YJViewUtils {

    /** True when the app runs the YJ template (its menu pager), which shows the recommended goods. */
    public static boolean isYJComponent() {
        // No menu controller instance means the app is not on that template.
        return MenuControllerImpl.getInstance() != null;
    }
}
