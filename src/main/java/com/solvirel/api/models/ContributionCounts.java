/*
 * Holds a person's title counts per role as Gson fills them from the JSON keys. The getters return
 * the fields as they are.
 */
package com.solvirel.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** How many titles a person has in each role. */
public class ContributionCounts implements Serializable {
    /**
     * These are plain ints, so a role missing from the JSON reads as 0, not null.
     */
    @SerializedName("author") public int author;
    @SerializedName("narrator") public int narrator;
    @SerializedName("publisher") public int publisher;
    @SerializedName("translator") public int translator;

    /**
     * Gson can build instances through this no-arg constructor.
     */
    public ContributionCounts() {}

    public ContributionCounts(int author, int narrator, int publisher, int translator) {
        this.author = author;
        this.narrator = narrator;
        this.publisher = publisher;
        this.translator = translator;
    }

    public int getAuthor() { return author; }
    public int getNarrator() { return narrator; }
    public int getPublisher() { return publisher; }
    public int getTranslator() { return translator; }
}
