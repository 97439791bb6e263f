package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Parcel creator; variant 23 reads a ParcelableResourceBundle as its writeToParcel wrote it (the
 * locale tag, the entry count, then key and value of each entry).
 */
public final class ParcelCreator<T> implements Parcelable.Creator<T> {
    public final int variant;

    public ParcelCreator(int variant) {
        this.variant = variant;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel parcel) {
        if (variant != 23) {
            throw new IllegalStateException("No parcel type " + variant);
        }
        String localeTag = parcel.readString();
        int size = parcel.readInt();
        ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();
        for (int i = 0; i < size; i++) {
            String key = parcel.readString();
            String value = parcel.readString();
            if (key != null && value != null) {
                values.put(key, value);
            }
        }
        return (T) new ParcelableResourceBundle(values, localeTag);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        return (T[]) new ParcelableResourceBundle[size];
    }
}
