/*
 * Pairs an Image with its position and passes translation and parceling on to Image. Translation
 * only changes the image, and the parcel holds Image's own layout followed by the position.
 */
package com.talsano.surveys.entities.survey.questions

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.translations.SurveyPointImageTranslation
import com.talsano.surveys.entities.survey.translations.Translatable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SurveyPointImage(
    val image: Image,
    @SerialName("mobile_position")
    val position: ImagePosition,
) : Parcelable, java.io.Serializable, Translatable<SurveyPointImageTranslation, SurveyPointImage> {
    /**
     * The position is kept as is; a null translation passes null down, so the image keeps its
     * description.
     */
    override fun translatedWith(translation: SurveyPointImageTranslation?): SurveyPointImage =
        copy(
            image = image.translatedWith(translation?.image),
        )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        image.writeToParcel(dest, flags)
        // The position is written by enum name, e.g. TOP rather than the JSON value top, so
        // ImagePosition.valueOf in createFromParcel can read it back.
        dest.writeString(position.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyPointImage> = object : Parcelable.Creator<SurveyPointImage> {
            override fun createFromParcel(parcel: Parcel): SurveyPointImage =
                SurveyPointImage(Image.CREATOR.createFromParcel(parcel), ImagePosition.valueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<SurveyPointImage?> = arrayOfNulls(size)
        }
    }
}
