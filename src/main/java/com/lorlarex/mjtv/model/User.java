/*
 * Wraps one user id, which is null when none is stored.
 */
package com.lorlarex.mjtv.model;

public class User {
    private String userId;

    public User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
