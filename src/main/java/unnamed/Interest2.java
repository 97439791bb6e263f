/*
 * A Parcelable interest model that can hold nested sub-interests and the content types it offers.
 * Equality and hashing use only id and title, so two instances with different sub-interests or
 * flags can still be equal. getContentType picks the available type whose name matches a preferred
 * one, falling back to the first available type or null. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvirel.api.models.ContentType;

import java.util.Objects;

public class Interest2 extends BaseModel implements Parcelable {
    /**
     * Also used to rebuild the nested sub_interests array, so reading a parcel goes down the
     * interest tree recursively.
     */
    public static final Parcelable.Creator<Interest2> CREATOR = new InterestParcelCreator();
    private int id;
    private String title;
    private String short_title;
    private boolean is_group;
    private String analytics_id;
    private int parent_id;
    private Interest2[] sub_interests;
    private ContentType[] available_content_types;
    private boolean is_article_publication;
    private String icon_type;

    public Interest2() {
        super(0);
    }

    public Interest2(int id) {
        super(0);
        this.id = id;
    }

    public Interest2(int id, String title) {
        super(0);
        this.id = id;
        this.title = title;
    }

    public Interest2(int id, String title, String short_title, boolean is_group, String analytics_id) {
        super(0);
        this.id = id;
        this.title = title;
        this.short_title = short_title;
        this.is_group = is_group;
        this.analytics_id = analytics_id;
    }

    /**
     * Field order here must match writeToParcel one for one; any change on one side shifts every
     * later read. Each boolean takes one byte, and any nonzero byte means true.
     */
    public Interest2(Parcel parcel) {
        super(0);
        this.id = parcel.readInt();
        this.title = parcel.readString();
        this.short_title = parcel.readString();
        this.parent_id = parcel.readInt();
        this.sub_interests = parcel.createTypedArray(CREATOR);
        // A null array written by writeTypedArray comes back as null, not as an empty array.
        this.available_content_types = parcel.createTypedArray(ContentType.CREATOR);
        this.is_group = parcel.readByte() != 0;
        this.is_article_publication = parcel.readByte() != 0;
        this.analytics_id = parcel.readString();
        this.icon_type = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equal id and title are enough for equality; hashCode uses the same two fields, so equal
        // objects share a hash.
        if ((obj instanceof Interest2) && this.id == ((Interest2)obj).id && Objects.equals(this.title, ((Interest2)obj).title)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.title);
    }

    public String getAnalyticsId() {
        return this.analytics_id;
    }

    public ContentType[] getAvailableContentTypes() {
        return this.available_content_types;
    }

    /**
     * Example: if preferred is named "audio" and the available types are "book" and "audio", the
     * "audio" element from the array is returned. If none matches, "book" is returned as the first
     * entry.
     */
    public ContentType getContentType(ContentType preferred) {
        ContentType[] availableContentTypes = getAvailableContentTypes();
        // A null preferred type skips the name search and goes straight to the first-entry
        // fallback.
        if (preferred != null && availableContentTypes != null) {
            for (ContentType available : availableContentTypes) {
                // Types are matched by name, not by identity, and the instance returned is the one
                // from this interest's own array.
                if (preferred.getName().equals(available.getName())) {
                    return available;
                }
            }
        }
        // A null or empty array gives null.
        if (availableContentTypes != null && availableContentTypes.length > 0) {
            return availableContentTypes[0];
        }
        return null;
    }

    public String getIconType() {
        return this.icon_type;
    }

    public int getId() {
        return this.id;
    }

    public int getParentId() {
        return this.parent_id;
    }

    public String getShortTitle() {
        return this.short_title;
    }

    public Interest2[] getSubInterests() {
        return this.sub_interests;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isArticlePublication() {
        return this.is_article_publication;
    }

    public boolean isGroup() {
        return this.is_group;
    }

    public void setAnalytics_id(String analyticsId) {
        this.analytics_id = analyticsId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSubInterests(Interest2[] interests) {
        this.sub_interests = interests;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The flags i are passed through to both nested typed arrays.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.short_title);
        parcel.writeInt(this.parent_id);
        parcel.writeTypedArray(this.sub_interests, i);
        parcel.writeTypedArray(this.available_content_types, i);
        parcel.writeByte(this.is_group ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.is_article_publication ? (byte) 1 : (byte) 0);
        parcel.writeString(this.analytics_id);
        parcel.writeString(this.icon_type);
    }
}
