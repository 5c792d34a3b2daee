package com.talvanix.ykit.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * An account signed in on this device, kept in the local database (table `Account`, see
 * Account_Table) so the login screen can offer the latest ones.
 */
public class Account extends BaseModel {
    // Primary key
    String username;
    String password;
    long lastLoginTime;

    public Account() {
    }

    public Account(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
