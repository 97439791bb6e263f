/*
 * Wraps TcfConsentData so it can travel in a Parcel: writeToParcel writes only the wrapped data,
 * and the Parcel constructor reads it back with that class's loader. Equality, hash and toString
 * all go through consentData.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

class TcfV2Parcelable : Parcelable {

    @JvmField
    val consentData: TcfConsentData

    constructor(parcel: Parcel) {
        val parcelable = parcel.readParcelable<TcfConsentData>(TcfConsentData::class.java.classLoader)
        // A null read falls back to consent data built from EmptyMapHolder.instance and null, so
        // consentData is never null.
        consentData = parcelable ?: TcfConsentData(Objects.requireNonNull(EmptyMapHolder.instance), null)
    }

    constructor(consentData: TcfConsentData) {
        this.consentData = consentData
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TcfV2Parcelable) {
            return false
        }
        if (consentData != other.consentData) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return consentData.hashCode()
    }

    override fun toString(): String {
        return "Tcf(v2=" + consentData + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(consentData, flags)
    }

    companion object {
        @JvmField
        val CREATOR = TcfV2ParcelableCreator()
    }
}
