package com.talsano.surveys.entities.survey.surveyLogic.single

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
data class SurveyPointSingleLogic(
    @SerialName("order_number") val orderNumber: Int,
    @SerialName("go_to") val goTo: Long,
    @SerialName("condition") val condition: SurveyLogicSingleCondition,
    @SerialName("values") val values: List<Long>
) : Parcelable, java.io.Serializable {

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
        val CREATOR: Parcelable.Creator<SurveyPointSingleLogic> = object : Parcelable.Creator<SurveyPointSingleLogic> {
            override fun createFromParcel(parcel: Parcel): SurveyPointSingleLogic = SurveyPointSingleLogic(
                orderNumber = parcel.readInt(),
                goTo = parcel.readLong(),
                condition = SurveyLogicSingleCondition.valueOf(parcel.readString()!!),
                values = List(parcel.readInt()) { parcel.readLong() }
            )

            override fun newArray(size: Int): Array<SurveyPointSingleLogic?> = arrayOfNulls(size)
        }
    }
}
