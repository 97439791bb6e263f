/*
 * Holds one survey point's display rule built from range groups combined by a group operator, in
 * two forms: kotlinx.serialization under snake_case keys, and an Android Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order: point id, answer type name, operator
 * name, group count, then each group in its own parcel form.
 */
package com.talsano.surveys.entities.survey.surveyLogic.display

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.SurveyAnswerType
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RangeDisplayLogic(
    @SerialName("point_id") override val pointId: Long,
    @SerialName("answer_type") override val answerType: SurveyAnswerType,
    @SerialName("group_operator") override val groupOperator: SurveyLogicOperator,
    val groups: List<RangeDisplayLogicGroup>
) : DisplayLogic(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RangeDisplayLogic> = Creator()
    }

    class Creator : Parcelable.Creator<RangeDisplayLogic> {
        override fun createFromParcel(parcel: Parcel): RangeDisplayLogic {
            val pointId = parcel.readLong()
            // Enums travel by constant name, so renaming a constant breaks parcels written
            // earlier; a null string fails at !! and an unknown name makes valueOf throw.
            val answerType = SurveyAnswerType.valueOf(parcel.readString()!!)
            val groupOperator = SurveyLogicOperator.valueOf(parcel.readString()!!)
            val groupsSize = parcel.readInt()
            // The capacity is the count written by writeToParcel.
            val groups = ArrayList<RangeDisplayLogicGroup>(groupsSize)
            for (i in 0 until groupsSize) {
                // Each group reads from the parcel's current position, so the next group starts
                // exactly where the previous one stopped.
                groups.add(RangeDisplayLogicGroup.CREATOR.createFromParcel(parcel))
            }
            return RangeDisplayLogic(pointId, answerType, groupOperator, groups)
        }

        override fun newArray(size: Int): Array<RangeDisplayLogic?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(pointId)
        dest.writeString(answerType.name)
        dest.writeString(groupOperator.name)
        dest.writeInt(groups.size)
        // Groups are written back to back with no separator, so their count written above is the
        // only thing that tells the reader how many follow.
        groups.forEach { it.writeToParcel(dest, flags) }
    }
}
