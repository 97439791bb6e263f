package com.talsano.surveys.entities.survey.surveyLogic

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One branching rule of a point: when the answer meets condition with values, the survey goes on
 * to the point goTo. Rules are tried by orderNumber. Parcel layout is orderNumber, goTo, the
 * condition name, then the value count and the values. One subclass per question kind, each with
 * its own conditions.
 */
abstract class SurveyPointLogic<C : Enum<C>> : Parcelable, Serializable {
    abstract val orderNumber: Int
    abstract val goTo: Long
    abstract val condition: C
    abstract val values: List<Long>

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(orderNumber)
        dest.writeLong(goTo)
        dest.writeString(condition.name)
        dest.writeInt(values.size)
        values.forEach { dest.writeLong(it) }
    }

    companion object {
        /** The CREATOR of a subclass, reading the layout writeToParcel writes. */
        inline fun <reified T : SurveyPointLogic<C>, reified C : Enum<C>> creator(
            crossinline create: (Int, Long, C, List<Long>) -> T
        ): Parcelable.Creator<T> = object : Parcelable.Creator<T> {
            override fun createFromParcel(parcel: Parcel): T =
                create(parcel.readInt(), parcel.readLong(), enumValueOf<C>(parcel.readString()!!), List(parcel.readInt()) { parcel.readLong() })

            override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
        }
    }
}
