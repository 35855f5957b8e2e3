/*
 * Stand-in for the OneSignal push SDK, which no registry here serves, and for its push service,
 * which can't be reached. init() keeps the handlers the app registers; idsAvailable hands over
 * this device's push ids, made once per process; deliver() is the one call the push service would
 * make, giving a received or an opened notification to those handlers.
 */
package com.onesignal;

import android.content.Context;

import java.util.UUID;

public class OneSignal {
    private static final String userId = UUID.randomUUID().toString();
    private static final String registrationId = UUID.randomUUID().toString();
    private static NotificationReceivedHandler notificationReceivedHandler;
    private static NotificationOpenedHandler notificationOpenedHandler;

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(userId, registrationId);
    }

    public static void deliver(OSNotification notification, boolean opened) {
        if (opened) {
            if (notificationOpenedHandler != null) {
                notificationOpenedHandler.notificationOpened(new OSNotificationOpenResult(notification));
            }
        } else if (notificationReceivedHandler != null) {
            notificationReceivedHandler.notificationReceived(notification);
        }
    }

    public static class Builder {
        private NotificationReceivedHandler receivedHandler;
        private NotificationOpenedHandler openedHandler;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            notificationReceivedHandler = receivedHandler;
            notificationOpenedHandler = openedHandler;
        }
    }
}
