/*
 * Pairs a contribution type with the contributing user. Every getter that reads the user is
 * null-safe: with no user, the id getters give 0 and the name getters give null.
 */
package com.solvirel.api.models.legacy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One contributor of a document in one role ("author", "narrator", "translator", ...). */
public class ContributionLegacy implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("contribution_type") private String contributionType;
    @SerializedName("user") private UserLegacy user;

    public ContributionLegacy() {}

    /**
     * Builds a contribution on the client; Gson uses the no-argument constructor instead.
     */
    public ContributionLegacy(String contributionType, UserLegacy user) {
        this.contributionType = contributionType;
        this.user = user;
    }

    public String getContributionType() { return contributionType; }
    public UserLegacy getUser() { return user; }
    public int getUserId() { return user == null ? 0 : user.getServerId(); }
    /** The contributor's user id (0 when the contribution names no user). */
    public int getServerId() { return getUserId(); }
    public String getName() { return user == null ? null : user.getName(); }
    public String getNameOrUsername() { return user == null ? null : user.getNameOrUsername(); }
    /**
     * An exact, case-sensitive match; a null argument gives false.
     */
    public boolean isType(String type) { return type != null && type.equals(contributionType); }
}
