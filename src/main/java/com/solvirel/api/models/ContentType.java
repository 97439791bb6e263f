package com.solvirel.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A content type of the catalog ("books", "audiobooks", ...), with its display title. */
public class ContentType implements Serializable {
    @SerializedName(value = "type", alternate = {"name"}) public String name;
    @SerializedName("title") public String title;

    public ContentType() {}

    public ContentType(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() { return name; }
    public String getTitle() { return title != null ? title : name; }
}
