/*
 * Holds the multiple-choice display rule for one survey point, loaded through
 * kotlinx.serialization under snake_case keys and passed between Android components as a
 * Parcelable. writeToParcel writes the point id, the two enum names, a group count and then each
 * group inline. Creator.createFromParcel reads these back in the same order and hands each group
 * to MultipleChoiceDisplayLogicGroup.CREATOR.
 */
package com.talsano.surveys.entities.survey.surveyLogic.display

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.SurveyAnswerType
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MultipleChoiceDisplayLogic(
    @SerialName("point_id")
    override val pointId: Long,
    @SerialName("answer_type")
    override val answerType: SurveyAnswerType,
    @SerialName("group_operator")
    override val groupOperator: SurveyLogicOperator,
    @SerialName("groups")
    val groups: List<MultipleChoiceDisplayLogicGroup>
) : DisplayLogic(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(pointId)
        // Enums go in by name, and valueOf throws IllegalArgumentException if the name read back
        // is not a constant.
        dest.writeString(answerType.name)
        dest.writeString(groupOperator.name)
        // Size prefix read back by Creator.createFromParcel
        dest.writeInt(groups.size)
        // Groups are written back to back with no separators, so each group's layout must match
        // its own Creator.
        groups.forEach { it.writeToParcel(dest, flags) }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultipleChoiceDisplayLogic> = Creator()
    }

    class Creator : Parcelable.Creator<MultipleChoiceDisplayLogic> {
        override fun createFromParcel(source: Parcel): MultipleChoiceDisplayLogic {
            // Kotlin evaluates arguments in the order written, so these reads follow the write
            // order.
            return MultipleChoiceDisplayLogic(
                pointId = source.readLong(),
                answerType = SurveyAnswerType.valueOf(source.readString()!!),
                groupOperator = SurveyLogicOperator.valueOf(source.readString()!!),
                groups = List(source.readInt()) {
                    MultipleChoiceDisplayLogicGroup.CREATOR.createFromParcel(source)
                }
            )
        }

        override fun newArray(size: Int): Array<MultipleChoiceDisplayLogic?> {
            return arrayOfNulls(size)
        }
    }
}
