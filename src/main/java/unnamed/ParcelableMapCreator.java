/*
 * Rebuilds a VendorInfoMap from a Parcel in a fixed read order: an entry count, that many key and
 * VendorInfo pairs, then an optional Integer.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

public final class ParcelableMapCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        parcel.getClass();
        VendorInfoMap.CREATOR.getClass();
        int readInt = parcel.readInt();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // The LinkedHashMap keeps read order. A null key becomes "", a null VendorInfo drops the
        // entry, and a repeated key is overwritten by a later non-null value.
        for (int i = 0; i < readInt; i++) {
            String readString = parcel.readString();
            if (readString == null) {
                readString = "";
            }
            VendorInfo vendorInfo = (VendorInfo) parcel.readParcelable(VendorInfo.class.getClassLoader());
            if (vendorInfo != null) {
                linkedHashMap.put(readString, vendorInfo);
            }
        }
        Object readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        // Anything other than an Integer, null included, gives a null second argument.
        return new VendorInfoMap(linkedHashMap, readValue instanceof Integer ? (Integer) readValue : null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VendorInfoMap[size];
    }
}
