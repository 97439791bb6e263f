/*
 * Wraps a platform LocaleList in a LocaleListHolder so callers work with one immutable
 * AppLocaleList type. Comma-separated language tags or an existing LocaleList both go through
 * wrap; null or empty tag input returns the shared EMPTY instance.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class AppLocaleList {
    public static final AppLocaleList EMPTY;

    public final LocaleListHolder impl;
    
    static {
        // EMPTY is built through wrap like any other instance, so it also holds a real zero-length
        // LocaleList.
        Locale[] emptyLocales = {};
        LocaleList emptyAppLocales = new LocaleList(emptyLocales);
        EMPTY = wrap(emptyAppLocales);
    }

    public AppLocaleList(LocaleListHolder localeListInterface) {
        this.impl = localeListInterface;
    }

    public static AppLocaleList fromLanguageTags(String languageTags) {
        if (languageTags != null && !languageTags.isEmpty()) {
            // The limit of -1 keeps trailing empty pieces, so "en,fr," yields three entries and
            // the last is parsed from an empty tag.
            String[] tags = languageTags.split(",", -1);
            int length = tags.length;
            Locale[] locales = new Locale[length];
            for (int i = 0; i < length; i++) {
                locales[i] = Locale.forLanguageTag(tags[i]);
            }
            return wrap(new LocaleList(locales));
        }
        return AppLocaleList.EMPTY;
    }

    public static AppLocaleList wrap(LocaleList localeList) {
        return new AppLocaleList(new LocaleListHolder(localeList));
    }

    public final Locale getLocale(int i) {
        return this.impl.localeList.get(i);
    }

    public final boolean isEmpty() {
        return this.impl.localeList.isEmpty();
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof AppLocaleList) {
            LocaleListHolder other = ((AppLocaleList) o).impl;
            // Equality goes through LocaleListHolder.equals, while hashCode reads the wrapped list
            // directly.
            if (this.impl.equals(other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.impl.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.localeList.toString();
    }

}
