/*
 * Success state of a language selection that holds the selected index and the list of languages,
 * with value equality over both fields.
 */
package unnamed;

import java.util.ArrayList;

public final class LanguageSelectionSuccess extends LanguageSelectionState {

    public final int selectedIndex;

    public final ArrayList languages;

    public LanguageSelectionSuccess(int selectedIndex, ArrayList languages) {
        this.selectedIndex = selectedIndex;
        this.languages = languages;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise the index must match and the lists must
        // be equal under ArrayList.equals, which compares elements in order.
        if (this != obj) {
            if (obj instanceof LanguageSelectionSuccess) {
                LanguageSelectionSuccess languageSelectionSuccess = (LanguageSelectionSuccess) obj;
                if (this.selectedIndex == languageSelectionSuccess.selectedIndex && this.languages.equals(languageSelectionSuccess.languages)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The index is weighted by 31 before the list hash is added, so selectedIndex 2
        // contributes 62. Equal objects always give equal hashes.
        return this.languages.hashCode() + (Integer.hashCode(this.selectedIndex) * 31);
    }

    @Override
    public final String toString() {
        return "Success(selectedIndex=" + this.selectedIndex + ", languages=" + this.languages + ")";
    }
}
