/*
 * Immutable value for one attachment: its MIME type, file name, description and raw bytes.
 * Equality and hashing cover all four fields and compare the byte array by content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * Holds basic data for an attachment.
 */
public final class AttachmentData extends NamedValue2 {

    public final String mimeType;
    public final String fileName;
    public final String description;
    public final byte[] data;

    public AttachmentData(String mimeType, String fileName, String description, byte[] data) {
        super("");
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.description = description;
        this.data = data;
    }

    @Override
    public int hashCode() {
        // The hash starts at 17 * 31 and adds the MIME type's hash, with null counting as 0,
        // before the other fields are mixed in.
        int hash = (527 + (mimeType != null ? mimeType.hashCode() : 0)) * 31;
        hash = HashUtil.mixHash(HashUtil.mixHash(hash, 31, fileName), 31, description);
        // The bytes are hashed by content, to match the Arrays.equals check in equals.
        return Arrays.hashCode(data) + hash;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Exact class match, so an instance never equals an instance of a subclass.
        if (other == null || other.getClass() != getClass()) return false;

        AttachmentData attachmentData = (AttachmentData) other;

        return Objects.equals(mimeType, attachmentData.mimeType)
                && Objects.equals(fileName, attachmentData.fileName)
                && Objects.equals(description, attachmentData.description)
                && Arrays.equals(data, attachmentData.data);
    }

    @Override
    public String toString() {
        // The byte array is left out of the text.
        return name + ": mimeType=" + mimeType + ", filename=" + fileName + ", description=" + description;
    }
}
