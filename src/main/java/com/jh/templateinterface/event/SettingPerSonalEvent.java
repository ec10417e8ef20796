package com.jh.templateinterface.event;

/**
 * Posted when the personal settings should be checked again.
 */
public class SettingPerSonalEvent {
}
