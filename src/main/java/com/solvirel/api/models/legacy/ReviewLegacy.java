/*
 * Holds one review as Gson fills it. The document id, rating, text and vote count can be changed
 * afterwards through setters, while the id, author and creation time come only from the JSON.
 */
package com.solvirel.api.models.legacy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A rating with review text, as the API sends it. */
public class ReviewLegacy implements Serializable {
    /**
     * A fixed id keeps serialized copies readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id") private int serverId;
    @SerializedName("document_id") private int documentId;
    /**
     * A plain int, so a review whose JSON has no rating reads as 0.
     */
    @SerializedName("rating") private int rating;
    @SerializedName("review_text") private String reviewText;
    @SerializedName("user") private UserLegacy user;
    @SerializedName("created_at") private String createdAt;
    /**
     * Also 0 when the field is absent.
     */
    @SerializedName("positive_vote_count") private int positiveVoteCount;

    public int getServerId() { return serverId; }
    public int getDocumentId() { return documentId; }
    public void setDocumentId(int documentId) { this.documentId = documentId; }
    public int getRating() { return rating; }
    public void setRating(int rating) { this.rating = rating; }
    public String getReviewText() { return reviewText; }
    public void setReviewText(String reviewText) { this.reviewText = reviewText; }
    public UserLegacy getUser() { return user; }
    public String getCreatedAt() { return createdAt; }
    public int getPositiveVoteCount() { return positiveVoteCount; }
    public void setPositiveVoteCount(int positiveVoteCount) { this.positiveVoteCount = positiveVoteCount; }
}
