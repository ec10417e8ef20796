package com.jh.jhwebview.userlogin.event;

/**
 * Posted to close the web view screens.
 */
public class CloseEvent {
}
