/*
 * Stand-in for OneSignal's OSNotificationOpenResult, which no registry here serves: an opened
 * notification and how it was opened.
 */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action = new OSNotificationAction();

    OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
