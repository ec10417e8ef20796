package com.jh.framework.base;

/** The requests and actions of an activity. */
public interface IBaseActivityController {
}
