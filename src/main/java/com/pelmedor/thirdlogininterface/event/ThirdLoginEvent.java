package com.pelmedor.thirdlogininterface.event;

/**
 * Posted by a third-party login provider after it has signed the user in.
 */
public class ThirdLoginEvent {
}
