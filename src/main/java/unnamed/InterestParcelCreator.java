/*
 * Android rebuilds Interest2 through its Parcel constructor in createFromParcel; newArray returns
 * a typed array of that size with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads Interest2 back from a Parcel (Interest2.CREATOR). */
public final class InterestParcelCreator implements Parcelable.Creator<Interest2> {
    @Override
    public Interest2 createFromParcel(Parcel parcel) {
        return new Interest2(parcel);
    }

    @Override
    public Interest2[] newArray(int size) {
        return new Interest2[size];
    }
}
