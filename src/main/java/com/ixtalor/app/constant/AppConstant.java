package com.ixtalor.app.constant;

/**
 * onActivityResult in the splash screen matches on this code, so it must not equal any other
 * request code used there.
 */
public interface AppConstant {

    /**
     * Request code for the network settings screen
     */
    int NETWORK_ACTIVITY_REQUEST_CODE = 11;

}
