/*
 * Holds one condition and its list of Long values inside a multiple-choice display rule. Each
 * group is written as the condition's name, a count, and then the values, and Creator reads them
 * back in that order. The parent writes groups one after another, so this layout decides where the
 * next group starts in the parcel.
 */
package com.talsano.surveys.entities.survey.surveyLogic.display

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyLogicMultipleCondition
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MultipleChoiceDisplayLogicGroup(
    @SerialName("condition")
    val condition: SurveyLogicMultipleCondition,
    @SerialName("value")
    val value: List<Long>
) : Parcelable, java.io.Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(condition.name)
        // Size prefix read back by Creator.createFromParcel
        dest.writeInt(value.size)
        // For example, values [3, 7] write the int 2 and then two longs.
        value.forEach { dest.writeLong(it) }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultipleChoiceDisplayLogicGroup> = Creator()
    }

    class Creator : Parcelable.Creator<MultipleChoiceDisplayLogicGroup> {
        override fun createFromParcel(source: Parcel): MultipleChoiceDisplayLogicGroup {
            return MultipleChoiceDisplayLogicGroup(
                condition = SurveyLogicMultipleCondition.valueOf(source.readString()!!),
                value = List(source.readInt()) { source.readLong() }
            )
        }

        override fun newArray(size: Int): Array<MultipleChoiceDisplayLogicGroup?> {
            return arrayOfNulls(size)
        }
    }
}
