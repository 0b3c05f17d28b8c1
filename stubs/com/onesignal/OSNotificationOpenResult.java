package com.onesignal;

/** Stand-in for the push SDK's result of the user opening a notification. */
public class OSNotificationOpenResult {
}
