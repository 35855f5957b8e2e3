/*
 * Stand-in for OneSignal's OSNotificationAction, which no registry here serves: how a notification
 * was opened.
 */
package com.onesignal;

public class OSNotificationAction {
    public ActionType type = ActionType.Opened;

    public enum ActionType {
        Opened, ActionTaken
    }
}
