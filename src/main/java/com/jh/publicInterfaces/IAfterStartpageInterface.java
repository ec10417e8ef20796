package com.jh.publicInterfaces;

/**
 * Marks the class named by the "activity" entry of appId.xml (the screen after the start page).
 */
public interface IAfterStartpageInterface {
}
