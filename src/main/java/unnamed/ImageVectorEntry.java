/*
 * Immutable pairing of an ImageVector with an int of config flags. Equality and hashing cover both
 * values, so equal entries behave as one key in hash maps and sets.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class ImageVectorEntry {
    public final int configFlags;
    public final ImageVector imageVector;

    public ImageVectorEntry(ImageVector imageVector, int configFlags) {
        this.imageVector = imageVector;
        this.configFlags = configFlags;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ImageVectorEntry)) return false;
        object = (ImageVectorEntry)object;
        // imageVector must be non-null, because equals and hashCode call its methods directly.
        if (!this.imageVector.equals(((ImageVectorEntry)object).imageVector)) return false;
        if (this.configFlags != ((ImageVectorEntry)object).configFlags) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, so equal entries always get equal
        // hashes.
        return this.imageVector.hashCode() * 31 + Integer.hashCode(this.configFlags);
    }

    @Override
    public final String toString() {
        ImageVector imageVector = this.imageVector;
        int configFlags = this.configFlags;
        StringBuilder stringBuilder = new StringBuilder("ImageVectorEntry(imageVector=");
        stringBuilder.append(imageVector);
        stringBuilder.append(", configFlags=");
        stringBuilder.append(configFlags);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
