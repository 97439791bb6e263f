package com.solvirel.api.models;

import com.google.gson.annotations.SerializedName;

/** A change of the user's library: a document saved or removed, at a library version. */
public class LibraryItem {
    @SerializedName("document_id") public int documentId;
    @SerializedName("item_version") public int itemVersion;
    @SerializedName("saved_at") public String savedAt;
    @SerializedName("deleted") public boolean deleted;
    @SerializedName("document") public Document document;

    public int getDocumentId() { return documentId; }
    public int getItemVersion() { return itemVersion; }
    public String getSavedAt() { return savedAt; }
    public boolean isDeleted() { return deleted; }
    public Document getDocument() { return document; }
}
