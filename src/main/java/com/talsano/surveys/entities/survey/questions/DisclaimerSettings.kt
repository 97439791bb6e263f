package com.talsano.surveys.entities.survey.questions

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.translations.DisclaimerSettingsTranslation
import com.talsano.surveys.entities.survey.translations.Translatable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The disclaimer shown under a page. When checkboxVisible and checkboxRequired are both set the
 * page cannot be submitted until the checkbox is ticked.
 */
@Serializable
data class DisclaimerSettings(
    @SerialName("disclaimer_text") val text: String? = null,
    @SerialName("checkbox_visible") val checkboxVisible: Boolean = false,
    @SerialName("checkbox_required") val checkboxRequired: Boolean = false
) : Parcelable, java.io.Serializable, Translatable<DisclaimerSettingsTranslation, DisclaimerSettings> {

    /**
     * Only the text is translated; a missing translated text keeps the original.
     */
    override fun translatedWith(translation: DisclaimerSettingsTranslation?): DisclaimerSettings =
        copy(text = translation?.text ?: text)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeInt(if (checkboxVisible) 1 else 0)
        dest.writeInt(if (checkboxRequired) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisclaimerSettings> = object : Parcelable.Creator<DisclaimerSettings> {
            override fun createFromParcel(parcel: Parcel): DisclaimerSettings = DisclaimerSettings(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<DisclaimerSettings?> = arrayOfNulls(size)
        }
    }
}
