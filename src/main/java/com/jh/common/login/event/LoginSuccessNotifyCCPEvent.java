package com.jh.common.login.event;

/**
 * Posted when the organisation login that follows a sign-in succeeds.
 */
public class LoginSuccessNotifyCCPEvent {
}
