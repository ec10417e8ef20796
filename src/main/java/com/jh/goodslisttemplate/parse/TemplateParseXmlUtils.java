package com.jh.goodslisttemplate.parse;

import com.jh.common.app.application.AppSystem;

/**
 * Reads which template a business uses from assets/appId.xml ("template_" + business), null if unset.
 */
public class TemplateParseXmlUtils {

    /**
     * A null business is concatenated as "null", so it reads the key "template_null".
     */
    public String getTmeplateByBussiness(String bussiness) {
        return AppSystem.getInstance().readXMLFromAssets("appId.xml", "template_" + bussiness);
    }
}
