package com.kochava.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Kochava attribution tracker, which no registry here serves. configure() gives
 * the device an id, made once and kept in the app's SharedPreferences; it sends nothing.
 */
public final class Tracker {

    private static String deviceId = "";

    private Tracker() {
    }

    public static void configure(Configuration configuration) {
        SharedPreferences preferences = configuration.context.getSharedPreferences("kochava", Context.MODE_PRIVATE);
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = "KA" + UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_id", id).apply();
        }
        deviceId = id;
    }

    /** Empty until configure() has run. */
    public static String getDeviceId() {
        return deviceId;
    }

    public static final class Configuration {
        private final Context context;

        public Configuration(Context context) {
            this.context = context;
        }

        /**
         * The GUID is ignored here, unlike Kochava, which reports under it.
         */
        public Configuration setAppGuid(String appGuid) {
            return this;
        }
    }
}
