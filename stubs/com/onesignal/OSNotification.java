/*
 * Stand-in for OneSignal's OSNotification, which no registry here serves: a notification and its
 * payload.
 */
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
