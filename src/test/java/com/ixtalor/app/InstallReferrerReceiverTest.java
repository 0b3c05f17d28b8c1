/*
 * Sends the INSTALL_REFERRER broadcast to this package and checks that the app's receiver logs its
 * referrer extra under the tag InstallReferrerReceiver.
 */
package com.ixtalor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    @Test
    public void installReferrerBroadcastIsLogged() {
        Application application = RuntimeEnvironment.getApplication();
        application.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(application.getPackageName())
                .putExtra("referrer", "utm_source=a"));
        // The broadcast is delivered through the main looper, so without idling it the log is
        // still empty and get(0) throws IndexOutOfBoundsException.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("onReceive: utm_source=a", ShadowLog.getLogsForTag("InstallReferrerReceiver").get(0).msg);
    }
}
