/*
 * Value holder used as an UploadPayload for a list of files plus an orgId; equals, hashCode and
 * toString all cover both fields.
 */
package unnamed;

import java.util.List;

public final class FilesPayload
extends UploadPayload {
    public final List files;
    public final String orgId;

    public FilesPayload(List files, String orgId) {
        // The list reference is stored as given, so later changes made by the caller through that
        // reference show up in equals and hashCode.
        this.files = files;
        this.orgId = orgId;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof FilesPayload) {
            FilesPayload other = (FilesPayload) object;
            // files must be non-null because it is dereferenced here and in hashCode; orgId may be
            // null, and two nulls count as equal.
            if (!this.files.equals(other.files)) {
                return false;
            }
            String otherOrgId = other.orgId;
            if (this.orgId == null) {
                return otherOrgId == null;
            }
            return this.orgId.equals(otherOrgId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds files and then orgId with the 1000003 multiply-xor pattern; a null orgId
        // contributes 0, e.g. a files hash h with a null orgId gives (h ^ 1000003) * 1000003.
        int n2 = (this.files.hashCode() ^ 1000003) * 1000003;
        String orgId = this.orgId;
        return (orgId == null ? 0 : orgId.hashCode()) ^ n2;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("FilesPayload{files=");
        stringBuilder.append(this.files);
        stringBuilder.append(", orgId=");
        stringBuilder.append(this.orgId);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
