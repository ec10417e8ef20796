package com.jh.setingpersonalinfocomponentinterface.interfacs;

/**
 * Listener handed to the personal-info component (SetingPersonalInfoManager keeps it).
 */
public interface IGetInfoStatus {
}
