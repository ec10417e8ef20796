package com.jh.goodslisttemplate.constants;

/**
 * Passing GOODSDETAILSTEMPLATE to getTmeplateByBussiness reads the key "template_goodsdetails".
 */
public class TemplateConstants {
    /** The business whose template the goods detail page takes. */
    public static final String GOODSDETAILSTEMPLATE = "goodsdetails";
    /** The new goods detail template: a square header picture. */
    public static final String GOODSDETAILSNEW = "goodsdetailsnew";
}
