package com.solvirel.api.models;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A content type of the catalog ("books", "audiobooks", ...), with its display title. type is the
 * key the name is filed under (e.g. "content_type"), as pages send it in their analytics and
 * filters. Screens pass it in their arguments, so it is Parcelable.
 */
public class ContentType implements Serializable, Parcelable {
    @SerializedName("name") public String name;
    @SerializedName("type") public String type;
    @SerializedName("title") public String title;

    public ContentType() {}

    public ContentType(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() { return name; }
    public String getTitle() { return title != null ? title : name; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(title);
    }

    public static final Parcelable.Creator<ContentType> CREATOR = new Parcelable.Creator<ContentType>() {
        @Override
        public ContentType createFromParcel(Parcel source) {
            ContentType contentType = new ContentType(source.readString(), null);
            contentType.type = source.readString();
            contentType.title = source.readString();
            return contentType;
        }

        @Override
        public ContentType[] newArray(int size) { return new ContentType[size]; }
    };
}
