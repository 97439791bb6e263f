/*
 * Mutable holder of a title, a subtitle and an options list, with equals and hashCode both
 * computed over all three fields.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class FilterSection {
    public List options;
    public String subtitle;
    public String title;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterSection)) {
            return false;
        }
        FilterSection filterSection = (FilterSection) obj;
        // Objects.equals counts two null fields as equal, and the options lists are compared with
        // their own equals.
        return Objects.equals(this.title, filterSection.title) && Objects.equals(this.subtitle, filterSection.subtitle) && Objects.equals(this.options, filterSection.options);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Stays consistent with equals, but it changes if a field is changed while the object sits
        // in a hash set.
        return Objects.hash(this.title, this.subtitle, this.options);
    }
}
