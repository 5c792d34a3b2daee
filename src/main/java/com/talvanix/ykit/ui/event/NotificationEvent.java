package com.talvanix.ykit.ui.event;

/**
 * Posted on the bus when the new-notification badge should be shown (true) or hidden (false).
 */
public class NotificationEvent {
    private final boolean newNotification;

    public NotificationEvent(boolean newNotification) {
        this.newNotification = newNotification;
    }

    public boolean isNewNotification() {
        return newNotification;
    }
}
