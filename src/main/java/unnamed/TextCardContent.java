/*
 * Parcelable text card holding title, description, header and footer; CREATOR comes from
 * ParcelCreatorFactory, and the private header and footer are set through static setters.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class TextCardContent extends BaseContent implements Parcelable {
    public static final Parcelable.Creator<TextCardContent> CREATOR = new ParcelCreatorFactory(0);

    String title;

    String description;

    private String header;

    private String footer;

    /**
     * Leaves all four strings null.
     */
    public TextCardContent() {
        super(0);
    }

    public TextCardContent(String title, String description, String header, String footer) {
        super(0);
        this.title = title;
        this.description = description;
        this.header = header;
        this.footer = footer;
    }

    public static void setFooter(TextCardContent textCardContent, String footer) {
        textCardContent.footer = footer;
    }

    public static void setHeader(TextCardContent textCardContent, String header) {
        textCardContent.header = header;
    }

    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFooter() {
        return this.footer;
    }

    public String getHeader() {
        return this.header;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Writes description, footer, header, then title; a reader must take them back in exactly this
     * order, since Parcel strings carry no names. Null strings are accepted by writeString.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.description);
        parcel.writeString(this.footer);
        parcel.writeString(this.header);
        parcel.writeString(this.title);
    }
}
