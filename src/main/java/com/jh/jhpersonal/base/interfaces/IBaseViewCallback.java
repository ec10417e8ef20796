package com.jh.jhpersonal.base.interfaces;

/**
 * The view side of a personal-page presenter.
 */
public interface IBaseViewCallback {
}
