/*
 * Sets up push messaging and install tracking once per process: onCreate stores the instance
 * statically, starts OneSignal with handlers that only log, then configures Kochava and caches its
 * device ID.
 */
package com.ixtalor.app;

import android.app.Application;
import android.util.Log;

import com.kochava.base.Tracker;
import com.onesignal.OneSignal;

public class AppApplication extends Application {
    private static final String TAG = "AppApplication";
    public static AppApplication appApplication;

    /**
     * Stays empty until setUpKochava runs, so read it only after onCreate.
     */
    public static String KOCHAVA_DEVICE_ID = "";

    public static String ONE_SIGNAL_TOKEN;

    @Override
    public void onCreate() {
        super.onCreate();
        appApplication = this;
        setUpOneSignal();
        setUpKochava();
    }

    private void setUpKochava() {
        Tracker.configure(new Tracker.Configuration(getApplicationContext())
                .setAppGuid("YOUR_KOCHAVA_APP_GUID")
        );
        KOCHAVA_DEVICE_ID = Tracker.getDeviceId();
    }

    private void setUpOneSignal() {
        OneSignal.NotificationOpenedHandler openedHandler = result -> Log.i(TAG, "openedHandler: ");

        OneSignal.NotificationReceivedHandler receivedHandler = notification -> Log.i(TAG, "receivedHandler: ");

        // Foreground notifications show in the tray rather than as an alert, and the device
        // unsubscribes when notifications are disabled.
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(receivedHandler)
                .setNotificationOpenedHandler(openedHandler)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
}
