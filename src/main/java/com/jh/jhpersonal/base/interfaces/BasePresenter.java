package com.jh.jhpersonal.base.interfaces;

import android.content.Context;

/**
 * Keeps the context and the view, then lets the subclass make its model and take its view type.
 */
public abstract class BasePresenter {
	protected Context mContext;
	protected IBaseViewCallback mBaseViewCallback;

	public BasePresenter(Context context, IBaseViewCallback viewCallback) {
		this.mContext = context;
		this.mBaseViewCallback = viewCallback;
		// Both calls run before subclass field initialisers. A subclass field with an initialiser
		// would overwrite what getModel or getViewCallback set.
		getModel();
		getViewCallback();
	}

	public abstract void getModel();

	public abstract void getViewCallback();
}
