/*
 * Holds a person as Gson fills it and derives display values from it. The name falls back to the
 * username, an initial stands in for a missing avatar, and the description falls back to the about
 * text. The checks of the primary contribution type are null-safe. Identity is the server id
 * alone, shared by equals and hashCode, so a person works as a set member or map key by id.
 */
package com.solvirel.api.models.legacy;

import com.google.gson.annotations.SerializedName;
import com.solvirel.api.models.ContributionCounts;

import java.io.Serializable;

/**
 * A person as the API sends them inside documents, collections and reviews: a reader, an author,
 * narrator or publisher. role is the primary contribution type.
 */
public class UserLegacy implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id") private int serverId;
    @SerializedName("name") private String name;
    @SerializedName("username") private String username;
    /**
     * Read from the JSON key "role"; the isPrimaryContributionType checks compare against it
     * exactly.
     */
    @SerializedName("role") private String primaryContributionType;
    @SerializedName("image_url") private String imageUrl;
    @SerializedName("about") private String about;
    @SerializedName("description") private String description;
    @SerializedName("is_verified") private boolean verified;
    @SerializedName("trusted_source_user") private boolean trustedSource;
    @SerializedName("document_count") private int documentCount;
    @SerializedName("published_count") private int publishedCount;
    @SerializedName("collections_count") private int collectionsCount;
    @SerializedName("first_doc_id") private int firstDocId;
    @SerializedName("profile_image_color") private String profileImageColor;
    @SerializedName("contribution_counts") private ContributionCounts contributionCounts;
    @SerializedName("image_server_type_name") private String imageServerTypeName;
    @SerializedName("wide_image_server_type_name") private String wideImageServerTypeName;

    public UserLegacy() {}

    /**
     * Builds a minimal person on the client; Gson uses the no-argument constructor.
     */
    public UserLegacy(int serverId, String name, String username) {
        this.serverId = serverId;
        this.name = name;
        this.username = username;
    }

    public int getServerId() { return serverId; }
    public void setServerId(int serverId) { this.serverId = serverId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    /** The name, or the username when the name is blank. */
    public String getNameOrUsername() {
        // A name of only whitespace counts as blank. The username is then returned as it is, even
        // when null, and a name that is not blank keeps its own spaces.
        return name != null && !name.trim().isEmpty() ? name : username;
    }

    public String getPrimaryContributionType() { return primaryContributionType; }
    public boolean isType(String type) { return type != null && type.equals(primaryContributionType); }
    public boolean isPrimaryContributionTypeAuthor() { return isType("author"); }
    public boolean isPrimaryContributionTypePublisher() { return isType("publisher"); }
    public boolean isPrimaryContributionTypePublication() { return isType("publication"); }
    public String getImageUrl() { return imageUrl; }
    /**
     * An empty URL counts as no image, as null does.
     */
    public boolean getHasProfileImage() { return imageUrl != null && !imageUrl.isEmpty(); }

    /** The initial shown when there is no profile image. */
    public String getProfileImageText() {
        String n = getNameOrUsername();
        // Takes the first code point, so a character outside the basic plane stays whole instead
        // of becoming half a surrogate pair, and upper-cases it in the default locale. A blank
        // name with username "zoe" gives "Z"; no name and no username give "".
        return n == null || n.isEmpty() ? "" : n.substring(0, n.offsetByCodePoints(0, 1)).toUpperCase();
    }

    public String getProfileImageColor() { return profileImageColor; }
    public String getAbout() { return about; }
    /**
     * The description when present, even if empty, and otherwise the about text.
     */
    public String getDescription() { return description != null ? description : about; }
    public boolean isVerified() { return verified; }
    public boolean isTrustedSource() { return trustedSource; }
    public int getDocumentCount() { return documentCount; }
    public int getPublishedCount() { return publishedCount; }
    public int getCollectionsCount() { return collectionsCount; }
    public int getFirstDocId() { return firstDocId; }
    public ContributionCounts getContributionCounts() { return contributionCounts; }
    public void setContributionCounts(ContributionCounts counts) { this.contributionCounts = counts; }
    public String getImageServerTypeName() { return imageServerTypeName; }
    public String getWideImageServerTypeName() { return wideImageServerTypeName; }

    @Override
    public boolean equals(Object o) {
        // Any two people with the same server id are equal, including all those with id 0 when the
        // field is absent.
        return o instanceof UserLegacy && ((UserLegacy) o).serverId == serverId;
    }

    @Override
    public int hashCode() { return serverId; }
}
