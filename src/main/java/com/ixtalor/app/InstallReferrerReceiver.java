/*
 * Receives the install referrer broadcast and logs its "referrer" extra; nothing is stored, and a
 * missing extra logs as null.
 */
package com.ixtalor.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReferrerReceiver extends BroadcastReceiver {
    private static final String TAG = "InstallReferrerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        Log.i(TAG, "onReceive: " + referrer);
    }
}
