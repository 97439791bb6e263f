/*
 * Map key wrapping a LabelStyle. Two keys are equal only when they hold the identical style
 * reference, and the hash is the style's own hash.
 */
package unnamed;

public final class CatalogLabelKey extends CatalogLabelBase {

    public final LabelStyle labelType;

    public CatalogLabelKey(LabelStyle labelStyle) {
        this.labelType = labelStyle;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CatalogLabelKey) && this.labelType == ((CatalogLabelKey) obj).labelType;
        }
        return true;
    }

    public final int hashCode() {
        return this.labelType.hashCode();
    }

    public final String toString() {
        return "CatalogLabel(labelType=" + this.labelType + ")";
    }
}
