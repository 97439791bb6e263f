package com.solvirel.api.models;

import com.google.gson.annotations.SerializedName;
import com.solvirel.api.models.legacy.ReviewLegacy;

import java.io.Serializable;

/** One page of a document's reviews, as the reviews endpoint answers it. */
public class ReviewsPage implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("reviews") private ReviewLegacy[] reviews;
    @SerializedName("has_more_pages") private boolean hasMorePages;

    public ReviewLegacy[] getReviews() { return reviews == null ? new ReviewLegacy[0] : reviews; }
    public boolean getHasMorePages() { return hasMorePages; }
}
