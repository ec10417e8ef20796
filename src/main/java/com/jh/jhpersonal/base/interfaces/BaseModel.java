package com.jh.jhpersonal.base.interfaces;

/**
 * Keeps the presenter, then lets the subclass take its callback type.
 */
public abstract class BaseModel {
	protected IBasePresenterCallback mBasePresenterCallback;

	public BaseModel(IBasePresenterCallback presenterCallback) {
		this.mBasePresenterCallback = presenterCallback;
		// This runs inside the constructor, before subclass field initialisers, so a subclass
		// field initialiser would overwrite what is set here.
		getPresenterCallback();
	}

	public abstract void getPresenterCallback();
}
