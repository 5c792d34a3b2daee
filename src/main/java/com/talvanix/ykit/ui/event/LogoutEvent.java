package com.talvanix.ykit.ui.event;

/**
 * Posted on the bus when the user's data has been cleared on logout.
 */
public class LogoutEvent {
}
