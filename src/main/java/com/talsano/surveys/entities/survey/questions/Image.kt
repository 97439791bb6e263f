/*
 * An image reference, a URL plus an optional description, that can travel through kotlinx
 * serialization, Java serialization and Android parcels, and can be localized.
 */
package com.talsano.surveys.entities.survey.questions

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.translations.ImageTranslation
import com.talsano.surveys.entities.survey.translations.Translatable
import kotlinx.serialization.Serializable

@Serializable
data class Image(
    val url: String,
    val description: String?,
) : Parcelable, java.io.Serializable, Translatable<ImageTranslation, Image> {

    /**
     * Only the description is localized: a null translation, or one with a null description, keeps
     * the current description, and the URL is never replaced.
     */
    override fun translatedWith(translation: ImageTranslation?): Image =
        copy(
            description = translation?.description ?: description,
        )

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel, which reads url first, then description.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image =
                Image(parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }
}
