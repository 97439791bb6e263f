/*
 * Holds the settings of a single-answer survey question, read from JSON through
 * kotlinx.serialization and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel mirror each other field by field. Each nullable field is preceded by an
 * int flag, 0 for null or 1 for present, and each list by its size. The read side must consume
 * values in exactly the order the write side produced them. translatedWith returns a copy whose
 * display texts come from an optional translation, leaving logic and flags unchanged.
 */
package com.talsano.surveys.entities.survey.questions.question.single

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.DisclaimerSettings
import com.talsano.surveys.entities.survey.questions.SurveyPointImage
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.display.DisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic
import com.talsano.surveys.entities.survey.translations.SurveyPointSettingsTranslation
import com.talsano.surveys.infrastructure.serialization.DisplayLogicSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Tagged "single" for polymorphic JSON; display_logic elements are decoded and encoded through
 * DisplayLogicSerializer rather than a generated serializer.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("single")
@JsonClassDiscriminator("answer_type")
data class SurveyPointSingleSettings(
    @SerialName("randomize_answers") val randomizeAnswers: Boolean?,
    @SerialName("randomize_except_last") val randomizeExceptLast: Boolean?,
    @SerialName("logic") val logic: List<SurveyPointSingleLogic>?,
    @SerialName("mandatory") val mandatory: Boolean?,
    @SerialName("comment_label") val commentLabel: String?,
    @SerialName("mandatory_comment") val isCommentMandatory: Boolean?,
    @SerialName("disclaimer_settings") override val disclaimerSettings: DisclaimerSettings?,
    @SerialName("display_logic_operator") override val displayLogicOperator: SurveyLogicOperator?,
    @SerialName("display_logic") override val displayLogic: List<@Serializable(with = DisplayLogicSerializer::class) DisplayLogic>,
    @SerialName("point_image") override val surveyPointImage: SurveyPointImage?,
) : SurveyQuestionPointSettings, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * An absent mandatory flag counts as not mandatory.
     */
    override fun isMandatory(): Boolean {
        return this.mandatory ?: false
    }

    /**
     * commentLabel keeps the current label when the translation or its label is null. Disclaimer
     * and image are translated only if present here, so a translation cannot add them where they
     * are null.
     */
    override fun translatedWith(translation: SurveyPointSettingsTranslation?): SurveyQuestionPointSettings {
        return copy(
            commentLabel = translation?.commentLabel ?: this.commentLabel,
            disclaimerSettings = disclaimerSettings?.translatedWith(translation?.disclaimerSettings),
            surveyPointImage = surveyPointImage?.translatedWith(translation?.surveyPointImage)
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeNullableBoolean(dest, randomizeAnswers)
        writeNullableBoolean(dest, randomizeExceptLast)
        // A nullable list gets a presence flag and then a size, so a null list is written as [0]
        // and an empty one as [1, 0].
        if (logic == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(logic.size)
            for (logic in logic) {
                logic.writeToParcel(dest, flags)
            }
        }
        writeNullableBoolean(dest, mandatory)
        dest.writeString(commentLabel)
        writeNullableBoolean(dest, isCommentMandatory)
        if (disclaimerSettings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            disclaimerSettings.writeToParcel(dest, flags)
        }
        if (displayLogicOperator == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The operator is stored by enum name and restored with valueOf, so the name must
            // still exist in SurveyLogicOperator when the parcel is read.
            dest.writeString(displayLogicOperator.name)
        }
        // displayLogic is non-null, so it has only a size and no presence flag. Each element is
        // written with its class, so readParcelable can rebuild the right subtype.
        dest.writeInt(displayLogic.size)
        for (logic in displayLogic) {
            dest.writeParcelable(logic, flags)
        }
        if (surveyPointImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            surveyPointImage.writeToParcel(dest, flags)
        }
    }

    /**
     * Encodes null as [0], true as [1, 1] and false as [1, 0]; the CREATOR decodes the same two
     * ints inline.
     */
    private fun writeNullableBoolean(dest: Parcel, value: Boolean?) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (value) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyPointSingleSettings> = object : Parcelable.Creator<SurveyPointSingleSettings> {
            override fun createFromParcel(`in`: Parcel): SurveyPointSingleSettings {
                // Named arguments are evaluated in the order they are written, which matches
                // writeToParcel. Moving one would make every later read consume the wrong values.
                return SurveyPointSingleSettings(
                    randomizeAnswers = if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                    randomizeExceptLast = if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                    logic = if (`in`.readInt() == 0) {
                        null
                    } else {
                        val logicSize = `in`.readInt()
                        // Reads exactly logicSize entries, each through the element's own CREATOR,
                        // in the order they were written.
                        List<SurveyPointSingleLogic>(logicSize) {
                            SurveyPointSingleLogic.CREATOR.createFromParcel(`in`)
                        }
                    },
                    mandatory = if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                    commentLabel = `in`.readString(),
                    isCommentMandatory = if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                    disclaimerSettings = if (`in`.readInt() == 0) {
                        null
                    } else {
                        // Only reached when the flag was 1, so the stream is positioned at the
                        // start of the disclaimer's own data.
                        DisclaimerSettings.CREATOR.createFromParcel(`in`)
                    },
                    displayLogicOperator = if (`in`.readInt() == 0) null else SurveyLogicOperator.valueOf(
                        `in`.readString()!!
                    ),
                    displayLogic = List<DisplayLogic>(`in`.readInt()) {
                        // The class loader of this class resolves element classes. The !! throws
                        // if a null element comes back.
                        `in`.readParcelable(SurveyPointSingleSettings::class.java.classLoader)!!
                    },
                    surveyPointImage = if (`in`.readInt() == 0) {
                        null
                    } else {
                        SurveyPointImage.CREATOR.createFromParcel(`in`)
                    }
                )
            }

            // Required by Parcelable.Creator; returns an array of nulls of the requested size.
            override fun newArray(size: Int): Array<SurveyPointSingleSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
