package com.talsano.surveys.entities.survey.surveyLogic.multiple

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
data class SurveyPointMultipleLogic(
    @SerialName("order_number") val orderNumber: Int,
    @SerialName("go_to") val goTo: Long,
    @SerialName("condition") val condition: SurveyLogicMultipleCondition,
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
        val CREATOR: Parcelable.Creator<SurveyPointMultipleLogic> = object : Parcelable.Creator<SurveyPointMultipleLogic> {
            override fun createFromParcel(parcel: Parcel): SurveyPointMultipleLogic = SurveyPointMultipleLogic(
                orderNumber = parcel.readInt(),
                goTo = parcel.readLong(),
                condition = SurveyLogicMultipleCondition.valueOf(parcel.readString()!!),
                values = List(parcel.readInt()) { parcel.readLong() }
            )

            override fun newArray(size: Int): Array<SurveyPointMultipleLogic?> = arrayOfNulls(size)
        }
    }
}
