/*
 * Holds a user's id, username, user and token with plain getters and setters. It is Serializable,
 * and toString returns the username so that lists of these objects show it.
 */
package com.albenor.dbToclass;

import java.io.Serializable;

public class PilotaUserClass implements Serializable {

    /**
     * A fixed value lets serialized copies still be read after the class is recompiled, while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String username;
    private String user;
    private String token;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    // the lists of users show the username
    @Override
    public String toString() {
        // This is null when no username has been set.
        return username;
    }
}
