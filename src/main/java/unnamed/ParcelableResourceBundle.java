package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;

public final class ParcelableResourceBundle extends ResourceBundle implements Parcelable {

    public static final ConcurrentHashMap CACHE = new ConcurrentHashMap<>();
    public static final Creator<ParcelableResourceBundle> CREATOR =
            new ParcelCreator(23);
    public static final ValueFactory EMPTY_FACTORY = new ValueFactory(2);

    public final ConcurrentHashMap values;
    public final String localeTag;

    public ParcelableResourceBundle(ConcurrentHashMap concurrentHashMap, String str) {
        this.values = concurrentHashMap;
        this.localeTag = str;
    }

    @Override
    public final boolean containsKey(String str) {
        // Calling getClass acts as a null check, so a null key throws NullPointerException.
        str.getClass();
        return this.values.containsKey(str);
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final Enumeration getKeys() {
        // Keys come only from this bundle's own map. Keys of a parent bundle are not included.
        Enumeration enumerationEnumeration =
                Collections.enumeration(((AbstractMap) this.values).keySet());
        enumerationEnumeration.getClass();
        return enumerationEnumeration;
    }

    @Override
    public final Object handleGetObject(String str) {
        str.getClass();
        ConcurrentHashMap concurrentHashMap = this.values;
        // The underscore form is tried only when the exact key has no value. An exact hit always
        // wins.
        String str2 = (String) concurrentHashMap.get(str);
        // Keys containing dots fall back to their underscore form
        return (str2 != null || !StringsKt.contains(str, ".", false))
                ? str2
                : (String)
                        concurrentHashMap.get(StringsKt.replace(str, ".", "_", false));
    }

    /**
     * Writes the locale tag, then the entry count, then each key followed by its value. A reader
     * must consume them in this same order.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        parcel.writeString(this.localeTag);
        ConcurrentHashMap concurrentHashMap = this.values;
        parcel.writeInt(concurrentHashMap.size());
        Iterator it =
                concurrentHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry map = (Map.Entry) it.next();
            String str = (String) map.getKey();
            String str2 = (String) map.getValue();
            parcel.writeString(str);
            parcel.writeString(str2);
        }
    }
}
