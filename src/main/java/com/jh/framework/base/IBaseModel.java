package com.jh.framework.base;

/** The data of a screen. */
public interface IBaseModel {
}
