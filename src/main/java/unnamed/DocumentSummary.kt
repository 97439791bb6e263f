/*
 * Parcelable summary of one document with two mutable fields, localPath and isSelected. Equality
 * and hash cover all eight fields, and writeToParcel writes them out in a fixed order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class DocumentSummary(
    val documentId: Long,
    val title: String,
    val isFree: Boolean,
    val isPreview: Boolean,
    val author: String,
    val coverUrl: String,
    var localPath: String,
    var isSelected: Boolean
) : Parcelable {
    override fun describeContents(): Int  = 0

    /**
     * Because localPath and isSelected are mutable and take part here and in hashCode, changing
     * either while the object sits in a hashed collection leaves it stored under its old hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DocumentSummary
        if (documentId != other.documentId) return false
        if (isFree != other.isFree) return false
        if (isPreview != other.isPreview) return false
        if (isSelected != other.isSelected) return false
        if (title != other.title) return false
        if (author != other.author) return false
        if (coverUrl != other.coverUrl) return false
        if (localPath != other.localPath) return false
        return true
    }

    override fun hashCode(): Int {
        var result = documentId.hashCode()
        result = 31 * result + isFree.hashCode()
        result = 31 * result + isPreview.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + coverUrl.hashCode()
        result = 31 * result + localPath.hashCode()
        return result
    }

    /**
     * Booleans are written as ints, 1 for true and 0 for false. The reader must take the fields in
     * this exact order, so moving any write breaks unparcelling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(documentId)
        parcel.writeString(title)
        parcel.writeInt(if (isFree) 1 else 0)
        parcel.writeInt(if (isPreview) 1 else 0)
        parcel.writeString(author)
        parcel.writeString(coverUrl)
        parcel.writeString(localPath)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<*> = NewApi2(9)
    }
}
