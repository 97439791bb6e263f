package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * A place in a document a reader opens at (a note, a highlight, a bookmark): the zero-based page
 * for page readers and the character offset for EPUB and audio readers.
 */
class ReaderAnnotation(@JvmField val page: Int, @JvmField val offset: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(page)
        dest.writeInt(offset)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReaderAnnotation> {
            override fun createFromParcel(source: Parcel) = ReaderAnnotation(source.readInt(), source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<ReaderAnnotation>(size)
        }
    }
}
