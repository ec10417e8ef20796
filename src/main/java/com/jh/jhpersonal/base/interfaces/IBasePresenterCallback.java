package com.jh.jhpersonal.base.interfaces;

/**
 * The presenter side that a personal-page model reports to.
 */
public interface IBasePresenterCallback {
}
