package com.google.android.finsky.externalreferrer;

import android.os.Bundle;

/**
 * Stand-in for the Play Store's install-referrer service that the installreferrer client binds to on
 * a device. It answers with the referrer it was set up with, clicked and installed when it was set up.
 */
public class GetInstallReferrerService extends IGetInstallReferrerService.Stub {

    private final String referrer;
    private final long setUpSeconds = System.currentTimeMillis() / 1000;

    public GetInstallReferrerService(String referrer) {
        this.referrer = referrer;
    }

    @Override
    public Bundle a(Bundle request) {
        Bundle answer = new Bundle();
        answer.putString("install_referrer", referrer);
        answer.putLong("referrer_click_timestamp_seconds", setUpSeconds);
        answer.putLong("install_begin_timestamp_seconds", setUpSeconds);
        return answer;
    }
}
