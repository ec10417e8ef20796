package com.jh.superviseinterface.contants;

/**
 * Name of the supervise component in the component registry, and the result extra of its report
 * screen.
 */
public class SuperviseContants {
    /**
     * The registry name of the component.
     */
    public static final String SUPERVISECONTANTS = "SuperviseComponent";
    /**
     * The extra key under which the report screen returns its message.
     */
    public static final String RESULT_MSG = "result_msg";
}
