package com.talvanix.ykit.ui.event;

/**
 * Posted on the bus when a user has signed in.
 */
public class LoginEvent {
    private final int userId;
    private final String accessToken;

    public LoginEvent(int userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public int getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
