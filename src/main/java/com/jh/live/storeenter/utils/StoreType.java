package com.jh.live.storeenter.utils;

/**
 * How the sign-up steps open a store: an application still in audit, or an approved (formal) store.
 */
public enum StoreType {
    /**
     * Sent as an intent extra; enums are Serializable, so it travels as is.
     */
    AUDIT, FORMAL
}
