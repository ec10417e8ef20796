package com.jh.webviewinterface.event;

/**
 * Posted by the web view's retry overlay; the screen showing the page reloads it.
 */
public class RefrshJHWebEvent {
}
