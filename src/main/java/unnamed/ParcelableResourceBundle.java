/*
 * Resource bundle backed by a concurrent map from string keys to string values, tagged with a
 * locale string. Lookups fall back from a dotted key to its underscore form. writeToParcel
 * flattens the tag and every entry into a Parcel. The static cache, creator and factory are shared
 * across all instances.
 */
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

    public ParcelableResourceBundle(ConcurrentHashMap values, String localeTag) {
        this.values = values;
        this.localeTag = localeTag;
    }

    @Override
    public final boolean containsKey(String key) {
        key.getClass();
        // Checks only this bundle's own map, and a null key throws before the lookup.
        return this.values.containsKey(key);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final Enumeration getKeys() {
        // Enumerates the key set of the live map, so concurrent changes can show up during
        // enumeration.
        Enumeration keys =
                Collections.enumeration(((AbstractMap) this.values).keySet());
        keys.getClass();
        return keys;
    }

    @Override
    public final Object handleGetObject(String key) {
        key.getClass();
        // If "a.b" is absent but "a_b" is present, the value of "a_b" is returned. A key without
        // dots that is absent returns null directly.
        String value = (String) this.values.get(key);
        // Keys containing dots fall back to their underscore form
        return (value != null || !StringsKt.contains(key, ".", false))
                ? value
                : (String)
                        this.values.get(StringsKt.replace(key, ".", "_", false));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        parcel.writeString(this.localeTag);
        // The layout is the locale tag, the entry count, then each key followed by its value in
        // map iteration order. Anything reading it back must consume the same sequence.
        parcel.writeInt(this.values.size());
        Iterator it = this.values.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            parcel.writeString(key);
            parcel.writeString(value);
        }
    }
}
