package filters

import android.os.Parcel
import android.os.Parcelable

/** A filter of the library tab, passed to it in ARG_APPLY_FILTERS. */
enum class LibraryFilter : Parcelable {
    DOWNLOADED;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibraryFilter> = object : Parcelable.Creator<LibraryFilter> {
            override fun createFromParcel(source: Parcel): LibraryFilter = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<LibraryFilter?> = arrayOfNulls(size)
        }
    }
}
