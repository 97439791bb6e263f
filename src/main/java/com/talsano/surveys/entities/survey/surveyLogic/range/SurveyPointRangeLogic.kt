package com.talsano.surveys.entities.survey.surveyLogic.range

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One branching rule of a point: when the answer meets condition with values, the survey goes on
 * to the point goTo. Rules are tried by orderNumber. Parcel layout is orderNumber, goTo, the
 * condition name, then the value count and the values.
 */
@Serializable
data class SurveyPointRangeLogic(
    @SerialName("order_number") val orderNumber: Int,
    @SerialName("go_to") val goTo: Long,
    @SerialName("condition") val condition: SurveyLogicRangeCondition,
    @SerialName("values") val values: List<Long>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(orderNumber)
        dest.writeLong(goTo)
        dest.writeString(condition.name)
        dest.writeInt(values.size)
        values.forEach { dest.writeLong(it) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyPointRangeLogic> = object : Parcelable.Creator<SurveyPointRangeLogic> {
            override fun createFromParcel(parcel: Parcel): SurveyPointRangeLogic = SurveyPointRangeLogic(
                orderNumber = parcel.readInt(),
                goTo = parcel.readLong(),
                condition = SurveyLogicRangeCondition.valueOf(parcel.readString()!!),
                values = List(parcel.readInt()) { parcel.readLong() }
            )

            override fun newArray(size: Int): Array<SurveyPointRangeLogic?> = arrayOfNulls(size)
        }
    }
}
