package com.solvirel.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user's session: the user's id, login name, display name and email, the session key
 * sent with every API call, and whether the user is a paying member (PMP). The server answers it
 * from users/accounts_info (user_id, username, name, email, session_key).
 */
public class Session implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("user_id") private int userId;
    @SerializedName("session_key") private String sessionKey;
    @SerializedName("username") private String username;
    @SerializedName("name") private String name;
    @SerializedName("email") private String email;
    @SerializedName("is_pmp") private boolean isPmp;

    public Session() {}

    public int getSolvirelUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }

    public String getSessionKey() { return sessionKey; }
    public void setSessionKey(String sessionKey) { this.sessionKey = sessionKey; }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public boolean isPmp() { return isPmp; }
    public void setIsPmp(boolean isPmp) { this.isPmp = isPmp; }
}
