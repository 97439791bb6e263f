/*
 * Parcelable pair of a text label and an integer count, written as the string followed by the int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableLabelCount implements Parcelable {
    public static final Creator<ParcelableLabelCount> CREATOR = new ParcelableCreator(10);
    public int count;
    public String label;

    public ParcelableLabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // CREATOR must read the fields back in this same order: label, then count.
        dest.writeString(label);
        dest.writeInt(count);
    }

    public ParcelableLabelCount() {}
}
