package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a ShelfType back from a parcel (by the name ShelfType.writeToParcel writes). */
public final class ShelfTypeCreator implements Parcelable.Creator<ShelfType> {
    @Override
    public ShelfType createFromParcel(Parcel source) {
        return ShelfType.valueOf(source.readString());
    }

    @Override
    public ShelfType[] newArray(int size) {
        return new ShelfType[size];
    }
}
