/*
 * Key made of a domain, a description and a label, passed to NamedValue with the fixed name
 * "----". Two keys are equal exactly when all three strings match, and the hash draws on all
 * three, so equals and hashCode agree for use in hash maps.
 */
package unnamed;

public final class DomainDescriptionKey extends NamedValue {
    public final String domain;
    public final String description;
    public final String label;

    public DomainDescriptionKey(String domain, String description, String label) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.label = label;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null && getClass() == other.getClass()) {
                DomainDescriptionKey obj = (DomainDescriptionKey) other;
                if (!this.description.equals(obj.description) || !this.domain.equals(obj.domain) || !this.label.equals(obj.label)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = 527;
        int hash = HashUtil.combine(result, 31, this.domain);
        hash = HashUtil.combine(hash, 31, this.description);
        // The label's hash is added instead of combined, and all three fields are dereferenced
        // here and in equals, so none may be null.
        return hash + this.label.hashCode();
    }

    @Override
    public final String toString() {
        // The label is left out, so two unequal keys can print the same text.
        return this.name + ": domain=" + this.domain + ", description=" + this.description;
    }
}
