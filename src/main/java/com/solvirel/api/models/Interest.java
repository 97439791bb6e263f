/*
 * Models an interest, filled either by Gson from JSON or from a Parcel when passed between Android
 * components. The Parcel constructor must read fields in exactly the order and types writeToParcel
 * writes them (int, string, string, int, string). Otherwise every field after the first mismatch
 * reads wrong values.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** An interest (a topic of the catalog) a page or a document is about. */
public class Interest implements Parcelable {
    @SerializedName("id") public int id;
    /**
     * Gson takes either "title" or "name" into this field. getName and getTitle both return it.
     */
    @SerializedName(value = "title", alternate = {"name"}) public String name;
    @SerializedName("short_title") public String shortTitle;
    @SerializedName("is_group") public boolean isGroup;
    @SerializedName("analytics_id") public String analyticsId;

    public Interest() {}

    public Interest(int id, String name, String shortTitle, boolean isGroup, String analyticsId) {
        this.id = id;
        this.name = name;
        this.shortTitle = shortTitle;
        this.isGroup = isGroup;
        this.analyticsId = analyticsId;
    }

    protected Interest(Parcel in) {
        id = in.readInt();
        name = in.readString();
        shortTitle = in.readString();
        // Parcel has no boolean, so the flag travels as an int: writeToParcel writes 1 or 0, and
        // any nonzero value reads back as true.
        isGroup = in.readInt() != 0;
        analyticsId = in.readString();
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return name; }
    public String getShortTitle() { return shortTitle; }
    public boolean isGroup() { return isGroup; }
    public String getAnalyticsId() { return analyticsId; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(shortTitle);
        dest.writeInt(isGroup ? 1 : 0);
        dest.writeString(analyticsId);
    }

    /**
     * Android calls this CREATOR to rebuild instances. It passes the Parcel to the constructor
     * above.
     */
    public static final Creator<Interest> CREATOR = new Creator<Interest>() {
        @Override
        public Interest createFromParcel(Parcel in) { return new Interest(in); }

        @Override
        public Interest[] newArray(int size) { return new Interest[size]; }
    };
}
