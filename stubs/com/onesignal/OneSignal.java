package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the OneSignal push SDK, whose real client talks only to its own cloud. It keeps the
 * handlers that init() is given, registers this install under a user id made once and kept in the
 * app's SharedPreferences, and has no push token. deliverNotification stands for the push server.
 */
public final class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static Context context;
    private static NotificationReceivedHandler receivedHandler;
    private static NotificationOpenedHandler openedHandler;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Answers on the main thread with this install's user id and a null registration id. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        SharedPreferences preferences = context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        String userId = preferences.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("user_id", userId).apply();
        }
        String id = userId;
        new Handler(Looper.getMainLooper()).post(() -> handler.idsAvailable(id, null));
    }

    /** The push server's part: a notification arrives, then the user taps it. */
    public static void deliverNotification() {
        OSNotification notification = new OSNotification();
        if (receivedHandler != null)
            receivedHandler.notificationReceived(notification);
        if (openedHandler != null)
            openedHandler.notificationOpened(new OSNotificationOpenResult());
    }

    public static final class Builder {
        private final Context context;
        private NotificationReceivedHandler receivedHandler;
        private NotificationOpenedHandler openedHandler;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        /**
         * Ignored here, unlike OneSignal, which uses it to choose how a notification shows while
         * the app is in front.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /** A later init() without handlers keeps those set before. */
        public void init() {
            OneSignal.context = context;
            if (receivedHandler != null)
                OneSignal.receivedHandler = receivedHandler;
            if (openedHandler != null)
                OneSignal.openedHandler = openedHandler;
        }
    }
}
