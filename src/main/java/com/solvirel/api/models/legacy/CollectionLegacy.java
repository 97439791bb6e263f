/*
 * Models a document collection from the API, filled by Gson, with null-safe checks of its type and
 * privacy. It is Parcelable by writing itself as one Serializable, so every field it holds must
 * serialize, and it is read back as a new copy. Identity is the server id alone.
 */
package com.solvirel.api.models.legacy;

import com.google.gson.annotations.SerializedName;
import com.solvirel.api.models.Document;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A list of documents: a reader's own list, or a series. */
public class CollectionLegacy implements Serializable, android.os.Parcelable {
    /** Parcelled whole, as its Serializable form (screens get it in their arguments). */
    public static final Creator<CollectionLegacy> CREATOR = new Creator<CollectionLegacy>() {
        @Override
        public CollectionLegacy createFromParcel(android.os.Parcel in) {
            // The cast matches what writeToParcel stores: the whole object through
            // writeSerializable.
            return (CollectionLegacy) in.readSerializable();
        }

        @Override
        public CollectionLegacy[] newArray(int size) {
            return new CollectionLegacy[size];
        }
    };

    @Override
    public int describeContents() { return 0; }

    /**
     * Writes the whole object graph, including the documents and the creator, as one serialized
     * value, so a large documents array makes a large parcel.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeSerializable(this); }

    /**
     * A fixed id keeps serialized copies readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id") private int serverId;
    @SerializedName("title") private String title;
    @SerializedName("description") private String description;
    @SerializedName("type") private String type;
    @SerializedName("privacy_type") private String privacyType;
    @SerializedName("document_count") private int documentCount;
    @SerializedName("doc_ids") private List<Integer> docIds;
    @SerializedName("creator_id") private int creatorId;
    @SerializedName("creator") private UserLegacy creator;
    @SerializedName("trusted_source_user") private boolean trustedSource;
    @SerializedName("documents") private Document[] documents;
    @SerializedName("image_urls") private String[] imageUrls;
    @SerializedName("created_at") private String createdAt;
    @SerializedName("updated_at") private String updatedAt;

    public int getServerId() { return serverId; }
    public void setServerId(int serverId) { this.serverId = serverId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getType() { return type; }
    /**
     * Null-safe: a null argument gives false, and so does a null type.
     */
    public boolean isType(String t) { return t != null && t.equals(type); }
    public boolean isSeries() { return isType("series"); }
    public String getPrivacyType() { return privacyType; }
    /**
     * Only the exact value "public" counts as public; a null or unknown privacy type is treated as
     * private.
     */
    public boolean isPrivate() { return !"public".equals(privacyType); }
    /**
     * Writes only the two values that isPrivate tells apart.
     */
    public void setPrivate(boolean isPrivate) { this.privacyType = isPrivate ? "private" : "public"; }
    public int getDocumentCount() { return documentCount; }
    public void setDocumentCount(int documentCount) { this.documentCount = documentCount; }
    /**
     * A missing list gives a new empty list that is not stored, so adding to it changes nothing
     * here; a list that is present is returned itself.
     */
    public List<Integer> getDocIds() { return docIds == null ? new ArrayList<Integer>() : docIds; }
    public int getCreatorId() { return creatorId; }
    public UserLegacy getCreator() { return creator; }
    public UserLegacy getUser() { return creator; }
    public String getCreatorNameOrUsername() { return creator == null ? null : creator.getNameOrUsername(); }
    public boolean isTrustedSource() { return trustedSource; }
    public Document[] getDocuments() { return documents; }
    public String[] getImageUrls() { return imageUrls; }
    public String getCreatedAt() { return createdAt; }
    public String getUpdatedAt() { return updatedAt; }

    @Override
    public boolean equals(Object o) {
        // Collections with the same server id are equal whatever their other fields, and any with
        // id 0, as when the field is absent, are all equal.
        return o instanceof CollectionLegacy && ((CollectionLegacy) o).serverId == serverId;
    }

    @Override
    public int hashCode() { return serverId; }
}
