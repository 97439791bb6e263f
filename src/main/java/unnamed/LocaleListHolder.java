package unnamed;

import android.os.LocaleList;

/**
 * Holds the platform LocaleList behind an AppLocaleList. Two holders are equal when their lists
 * are, so holder equality agrees with the list's hashCode used by AppLocaleList.
 */
public final class LocaleListHolder {
    public final LocaleList localeList;

    public LocaleListHolder(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocaleListHolder && localeList.equals(((LocaleListHolder) other).localeList);
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public String toString() {
        return localeList.toString();
    }
}
