/*
 * Holds one range condition and its Long values, serializable as JSON keys "condition" and
 * "value", as an Android Parcel, and by Java serialization. The parcel form is the condition name,
 * the value count, then each value, and Creator reads them in that same order.
 */
package com.talsano.surveys.entities.survey.surveyLogic.display

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyLogicRangeCondition
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RangeDisplayLogicGroup(
    @SerialName("condition") val condition: SurveyLogicRangeCondition,
    @SerialName("value") val value: List<Long>
) : Parcelable, java.io.Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RangeDisplayLogicGroup> = Creator()
    }

    class Creator : Parcelable.Creator<RangeDisplayLogicGroup> {
        override fun createFromParcel(parcel: Parcel): RangeDisplayLogicGroup {
            // A null name fails at !!, and a name that no constant matches makes valueOf throw.
            val condition = SurveyLogicRangeCondition.valueOf(parcel.readString()!!)
            val valueSize = parcel.readInt()
            val value = ArrayList<Long>(valueSize)
            // Example: values [3, 7] are written as 2, 3, 7; the reader gets count 2, loops for i
            // = 0 and 1, and rebuilds [3, 7] in order.
            for (i in 0 until valueSize) {
                value.add(parcel.readLong())
            }
            return RangeDisplayLogicGroup(condition, value)
        }

        override fun newArray(size: Int): Array<RangeDisplayLogicGroup?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(condition.name)
        dest.writeInt(value.size)
        // Nothing follows the last value, so RangeDisplayLogic's reader starts the next group
        // right after it.
        value.forEach { dest.writeLong(it) }
    }
}
