/*
 * Represents a point on the UTC timeline as seconds from 1970-01-01T00:00:00Z plus nanoseconds,
 * limited to the range from MIN to MAX. Equality, hashing and ordering use both fields.
 * Serialization goes only through an InstantProxy. toString turns the seconds into a Gregorian
 * date and time of day and prints ISO-8601 text with a Z suffix.
 */
package unnamed

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import kotlin.math.abs

class Instant2(
    @JvmField val seconds: Long,
    @JvmField val nanos: Int,
) : Comparable<Instant2>, Serializable {

    init {
        // These are the same bounds as MIN and MAX, and a value outside them throws
        // IllegalArgumentException.
        require(seconds in -31557014167219200L..31556889864403199L) { "Instant exceeds minimum or maximum instant" }
    }

    @Throws(InvalidObjectException::class)
    private fun readObject(stream: ObjectInputStream) {
        // Direct deserialization is refused; the serialized form is the InstantProxy that
        // writeReplace returns.
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }

    private fun writeReplace(): Any {
        val format = InstantSerialization.FORMAT
        val proxy = InstantProxy()
        proxy.seconds = seconds
        proxy.nanos = nanos
        return proxy
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is Instant2 && seconds == other.seconds && nanos == other.nanos
    }

    override fun hashCode(): Int {
        val hash = seconds.hashCode()
        // Mixes in nanos so that instants with equal seconds can still hash apart, which keeps it
        // consistent with equals.
        return nanos * 51 + hash
    }

    // ISO-8601 representation in UTC, e.g. 2020-01-31T12:30:05.250Z
    override fun toString(): String {
        val builder = StringBuilder()
        val seconds = this.seconds
        // floor division and floor modulo by the seconds of a day
        var epochDay = seconds / 86400L
        // Division truncates toward zero, so negative values that are not exact multiples step
        // down one day. For example, seconds -1 gives epochDay -1 instead of 0.
        if ((seconds xor 86400L) < 0L && epochDay * 86400L != seconds) {
            epochDay += -1L
        }
        val dayRemainder = seconds % 86400L
        // The mask adds 86400 only when the remainder is negative. So -1 gives secondOfDay 86399,
        // and the output is 1969-12-31T23:59:59Z.
        val secondOfDay =
            (dayRemainder + (86400L and (((dayRemainder xor 86400L) and (-dayRemainder or dayRemainder)) shr 63))).toInt()
        // civil date from the day count, using 400-year cycles of 146097 days that start in March
        var zeroDay = 719468L + epochDay
        val adjustYears: Long
        // Before the epoch, the count is shifted by whole 400-year cycles so the arithmetic below
        // works on non-negative days. The years those cycles cover are added back through
        // adjustYears.
        if (zeroDay < 0L) {
            val cycles = (epochDay + 719469L) / 146097L - 1L
            adjustYears = cycles * 400L
            zeroDay += -cycles * 146097L
        } else {
            adjustYears = 0L
        }
        // For epochDay 0, zeroDay 719468 gives yearEstimate 1969, and dayOfYear counts from 1
        // March of that year.
        var yearEstimate = (400L * zeroDay + 591L) / 146097L
        val daysBeforeYear = yearEstimate / 4L + 365L * yearEstimate - yearEstimate / 100L
        var dayOfYear = zeroDay - (yearEstimate / 400L + daysBeforeYear)
        // A negative dayOfYear means the estimate went one year too far, so the code steps back
        // and recomputes.
        if (dayOfYear < 0L) {
            yearEstimate += -1L
            val daysBeforePreviousYear = yearEstimate / 4L + 365L * yearEstimate - yearEstimate / 100L
            dayOfYear = zeroDay - (yearEstimate / 400L + daysBeforePreviousYear)
        }
        val yearTotal = yearEstimate + adjustYears
        val marchDayOfYear = dayOfYear.toInt()
        // Month 0 here is March. Day 306 gives marchMonth 10, which is January, day 1. Months 10
        // and 11 belong to the next calendar year, so 1969 becomes 1970.
        val marchMonth = (marchDayOfYear * 5 + 2) / 153
        val month = (marchMonth + 2) % 12 + 1
        val dayOfMonth = marchDayOfYear - (marchMonth * 306 + 5) / 10 + 1
        val year = (yearTotal + marchMonth / 10).toInt()
        val hours = secondOfDay / 3600
        val secondsOfHour = secondOfDay - hours * 3600
        val minutes = secondsOfHour / 60
        val secondsOfMinute = secondsOfHour - minutes * 60
        val absYear = abs(year)
        var trailingZeros = 0
        // Year 5 becomes 10005, and cutting its first digit gives 0005. Year -5 becomes -10005,
        // and cutting the digit after the sign gives -0005.
        if (absYear < 1000) {
            // pad the year to four digits
            val yearBuilder = StringBuilder()
            if (year >= 0) {
                yearBuilder.append(year + 10000)
                yearBuilder.deleteCharAt(0)
            } else {
                yearBuilder.append(year - 10000)
                yearBuilder.deleteCharAt(1)
            }
            builder.append(yearBuilder)
        } else {
            // Years of five or more digits get a leading plus sign.
            if (year >= 10000) {
                builder.append('+')
            }
            builder.append(year)
        }
        builder.append('-')
        InstantFormatting.appendTwoDigits(builder, builder, month)
        builder.append('-')
        InstantFormatting.appendTwoDigits(builder, builder, dayOfMonth)
        builder.append('T')
        InstantFormatting.appendTwoDigits(builder, builder, hours)
        builder.append(':')
        InstantFormatting.appendTwoDigits(builder, builder, minutes)
        builder.append(':')
        InstantFormatting.appendTwoDigits(builder, builder, secondsOfMinute)
        val nanos = this.nanos
        if (nanos != 0) {
            builder.append('.')
            val powersOfTen = InstantFormatting.powersOfTen
            // Assuming powersOfTen[i] is ten to the i, 250000000 has 7 trailing zeros, so dropped
            // is 6. Then 250 plus 1000 gives 1250, and cutting the leading 1 prints .250.
            while (nanos % powersOfTen[trailingZeros + 1] == 0) {
                trailingZeros++
            }
            // fraction is printed in groups of three digits
            val dropped = trailingZeros - trailingZeros % 3
            val fraction = (nanos / powersOfTen[dropped] + powersOfTen[9 - dropped]).toString()
            builder.append(fraction.substring(1))
        }
        return builder.append('Z').toString()
    }

    override fun compareTo(other: Instant2): Int {
        // Orders by seconds first; nanos only break ties.
        val cmp = seconds.compareTo(other.seconds)
        if (cmp != 0) {
            return cmp
        }
        return nanos.compareTo(other.nanos)
    }

    companion object {
        @JvmField
        val MIN: Instant2 = Instant2(-31557014167219200L, 0)

        @JvmField
        val MAX: Instant2 = Instant2(31556889864403199L, 999999999)
    }
}
