package com.jh.net;

/**
 * Service that the login screen is handed through ZSHLoginActivity.setGetIPservice.
 */
public interface GetWebIP {
}
