package com.onesignal;

/** Stand-in for the push SDK's notification: one that the stand-in server delivers. */
public class OSNotification {
}
