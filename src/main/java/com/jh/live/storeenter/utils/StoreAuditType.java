package com.jh.live.storeenter.utils;

/**
 * States of a store application (its auditStatus).
 */
public enum StoreAuditType {
    /**
     * state is the auditStatus number; lookup is by state, so the declaration order here does not
     * matter.
     */
    UNSUBMITTED(0, "未提交"), AUDITING(1, "审核中"), COMPLETE(2, "审核通过"), REJECTED(3, "审核未通过");

    private final int state;
    private final String label;

    StoreAuditType(int state, String label) {
        this.state = state;
        this.label = label;
    }

    public int getState() {
        return state;
    }

    /** The text shown for state, or "" for an unknown one. */
    public static String labelOf(int state) {
        for (StoreAuditType t : values()) {
            if (t.state == state) {
                return t.label;
            }
        }
        // An unknown state shows blank instead of failing.
        return "";
    }
}
