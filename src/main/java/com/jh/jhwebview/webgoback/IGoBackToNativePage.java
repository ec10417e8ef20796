package com.jh.jhwebview.webgoback;

/**
 * Called when the page asks to leave the web view for the native page.
 */
public interface IGoBackToNativePage {
    /**
     * The implementer does the leaving; the page only asks for it.
     */
    void goBackToNativePage();
}
