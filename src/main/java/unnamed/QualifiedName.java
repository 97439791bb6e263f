/*
 * Compares names by baseName, and by unitName too only when both sides have a non-blank unit. So
 * ("a", null) equals ("a", "x"), but ("a", "x") does not equal ("a", "y").
 */
package unnamed;

import kotlin.text.StringsKt;

public final class QualifiedName {
    public final String baseName;
    public final String unitName;

    public QualifiedName(String baseName, String unitName) {
        this.baseName = baseName;
        this.unitName = unitName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof QualifiedName) {
            String base = this.baseName;
            String unit = this.unitName;
            // Unit names are compared only when both sides have one.
            if (unit != null && !StringsKt.isBlank(unit)) {
                QualifiedName other = (QualifiedName) obj;
                String otherUnit = other.unitName;
                if (otherUnit != null && !StringsKt.isBlank(otherUnit)) {
                    return unit.equals(otherUnit) && base.equals(other.baseName);
                }
            }
            return base.equals(((QualifiedName) obj).baseName);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only baseName is hashed, because equals may ignore unitName and equal objects must hash
        // alike.
        return this.baseName.hashCode();
    }
}
