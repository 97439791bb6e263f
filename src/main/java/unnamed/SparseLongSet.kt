/*
 * Immutable set of longs. Two 64-bit words mark members of a 128-value window starting at base:
 * the lower word covers base..base+63 and the upper word covers base+64..base+127. A sorted
 * overflow array holds members outside that window. Every plus or minus builds a new instance, or
 * returns this when nothing changes. A value added below the window goes into the array, while a
 * value above it moves the window up and spills the passed-over bits into the array.
 */
package unnamed

class SparseLongSet(
    private val upperBits: Long,
    private val lowerBits: Long,
    private val base: Long,
    private val overflow: LongArray?
): Iterable<Long> {

    /**
     * A window member needs only one bit test; outside the window, only values below base (bit <
     * 0) are searched in overflow, so anything above base + 127 is absent.
     */
    operator fun contains(value: Long): Boolean {
        val bit = value - base
        if (bit in 0..63) {
            return lowerBits and (1L shl bit.toInt()) != 0L
        }
        if (bit in 64..127) {
            return upperBits and (1L shl (bit.toInt() - 64)) != 0L
        }
        // Elvis binds tighter than >=, so a null overflow gives -1 and therefore false.
        return bit <= 0 && overflow?.binarySearch(value) ?: -1 >= 0
    }

    operator fun plus(value: Long): SparseLongSet {
        val bit = value - base
        if (bit in 0..63) {
            val mask = 1L shl bit.toInt()
            if (lowerBits and mask != 0L) {
                return this
            }
            return SparseLongSet(upperBits, lowerBits or mask, base, overflow)
        }
        if (bit in 64..127) {
            val mask = 1L shl (bit.toInt() - 64)
            if (upperBits and mask != 0L) {
                return this
            }
            return SparseLongSet(upperBits or mask, lowerBits, base, overflow)
        }
        // Here bit is negative, meaning the value lies below base, so it goes into overflow by
        // sorted insertion; a value that is already present returns this.
        if (bit < 128) {
            if (overflow == null) {
                return SparseLongSet(upperBits, lowerBits, base, longArrayOf(value))
            }
            val index = overflow.binarySearch(value)
            if (index >= 0) {
                return this
            }
            // On a miss, binarySearch returns -(insertion point) - 1, so for example -3 gives
            // insertion point 2; the two copies leave that slot open for value.
            val insertionPoint = -(index + 1)
            val newRawValues = LongArray(overflow.size + 1)
            overflow.copyInto(newRawValues, startIndex = 0, endIndex = insertionPoint)
            overflow.copyInto(newRawValues, destinationOffset = insertionPoint + 1, startIndex = insertionPoint, endIndex = overflow.size)
            newRawValues[insertionPoint] = value
            return SparseLongSet(upperBits, lowerBits, base, newRawValues)
        } else {
            if (contains(value)) {
                return this
            }
            // Move the bit window up so the value fits; bits that fall below it go to the overflow array.
            var newBase: Long = (value + 1) / 64 * 64
            // newBase is negative only when value + 1 wraps past Long.MAX_VALUE; the fallback
            // clears the low 7 bits so that the window ends exactly at Long.MAX_VALUE.
            if (newBase < 0) {
                newBase = Long.MAX_VALUE and 127L.inv()
            }
            // Example from base 0 with value 200: newBase is 201 / 64 * 64 = 192, both words spill
            // their members from 0..127 after the old overflow values, and the loop stops once the
            // upper word is empty.
            var boxed: MutableList<Long>? = null
            var sb = base
            var sl = lowerBits
            var su = upperBits
            // Each pass spills the lower word's set bits as sb + v in ascending order and then
            // shifts the upper word down; since plus places only values below base in overflow,
            // the list stays sorted. If sb already reaches newBase, that word is kept as the new
            // lower word and sb becomes the base.
            while (true) {
                if (sb >= newBase) {
                    newBase = sb
                    break
                }
                if (sl != 0L) {
                    if (boxed == null) {
                        boxed = overflow?.asList()?.toMutableList() ?: mutableListOf()
                    }
                    for (v in 0..63) {
                        if ((1L shl v) and sl != 0L) {
                            boxed.add(sb + v)
                        }
                    }
                }
                sl = 0L
                if (su == 0L) {
                    break
                }
                sb += 64
                sl = su
                su = 0L
            }
            val newOverflow = if (boxed != null && boxed.isNotEmpty()) boxed.toLongArray() else overflow
            // The recursive plus now finds value inside the new window; in the example, 200 - 192
            // is bit 8 of the lower word.
            return SparseLongSet(su, sl, newBase, newOverflow) + value
        }
    }

    operator fun minus(value: Long): SparseLongSet {
        val bit = value - base
        if (bit in 0..63) {
            val mask = 1L shl bit.toInt()
            if (lowerBits and mask == 0L) {
                return this
            }
            return SparseLongSet(upperBits, lowerBits and mask.inv(), base, overflow)
        }
        if (bit in 64..127) {
            val mask = 1L shl (bit.toInt() - 64)
            if (upperBits and mask == 0L) {
                return this
            }
            return SparseLongSet(upperBits and mask.inv(), lowerBits, base, overflow)
        }
        // A positive bit here means value lies above the window, which is never stored; only
        // values below base are looked up in overflow.
        if (bit > 0) {
            return this
        }
        if (overflow == null) {
            return this
        }
        val index = overflow.binarySearch(value)
        if (index < 0) {
            return this
        }
        val lastIndex = overflow.lastIndex
        // Removing the only overflow value leaves overflow null rather than an empty array.
        if (lastIndex == 0) {
            return SparseLongSet(upperBits, lowerBits, base, null)
        }
        val newRawValues = LongArray(lastIndex)
        if (index > 0) overflow.copyInto(newRawValues, startIndex = 0, endIndex = index)
        if (index < lastIndex) overflow.copyInto(newRawValues, destinationOffset = index, startIndex = index + 1, endIndex = overflow.size)
        return SparseLongSet(upperBits, lowerBits, base, newRawValues)
    }

    companion object {
        val EMPTY = SparseLongSet(0, 0, 0, null)
    }

    operator fun minus(other: SparseLongSet): SparseLongSet {
        // The EMPTY checks compare identity; an empty set built some other way takes the slow path
        // and gives the same result.
        if (other === EMPTY) {
            return this
        }
        if (this === EMPTY) {
            return this
        }
        var result = this
        val oBase = other.base

        val oLow = other.lowerBits
        val oHigh = other.upperBits
        val oBoxed = other.overflow

        // Same base and the same overflow array instance mean that every overflow value is also in
        // other, so the result is the words combined with and-not and overflow dropped.
        if (oBase == base && oBoxed === overflow) {
            return SparseLongSet(
                upperBits = upperBits and oHigh.inv(),
                lowerBits = lowerBits and oLow.inv(),
                base = base,
                overflow = null
            )
        }

        // Otherwise each member of other is removed one at a time: overflow values first, then the
        // lower word, then the upper word.
        if (oBoxed != null) {
            for (b in oBoxed) {
                result -= b
            }
        }
        if (oLow != 0L) {
            for (v in 0..63) {
                if ((1L shl v) and oLow != 0L) {
                    result -= (oBase + v)
                }
            }
        }
        if (oHigh != 0L) {
            for (v in 0..63) {
                if ((1L shl v) and oHigh != 0L) {
                    result -= (oBase + v + 64)
                }
            }
        }
        return result
    }

    operator fun plus(other: SparseLongSet): SparseLongSet {
        if (other === EMPTY) return this
        if (this === EMPTY) return other

        var result = this
        val oBase = other.base
        val oLow = other.lowerBits
        val oHigh = other.upperBits
        val oBoxed = other.overflow

        val rLow = lowerBits
        val rHigh = upperBits
        val rBase = base
        
        // Same base and a shared overflow array make the union a bitwise or of the words.
        if (oBase == rBase && oBoxed === overflow) {
            return SparseLongSet(
                upperBits = rHigh or oHigh,
                lowerBits = rLow or oLow,
                base = rBase,
                overflow = overflow
            )
        }

        // When this set has no overflow, its window bits are added into other, so the result keeps
        // other's window and overflow.
        if (overflow == null) {
            var mutUnion = other
            if (rLow != 0L) {
                for (v in 0..63) {
                    if ((1L shl v) and rLow != 0L) {
                        mutUnion += (rBase + v)
                    }
                }
            }
            if (rHigh != 0L) {
                for (v in 0..63) {
                    if ((1L shl v) and rHigh != 0L) {
                        mutUnion += (rBase + v + 64)
                    }
                }
            }
            return mutUnion
        }

        // Otherwise each member of other is added singly, and any of these additions may move this
        // set's window up.
        if (oBoxed != null) {
            for (b in oBoxed) {
                result += b
            }
        }
        if (oLow != 0L) {
            for (v in 0..63) {
                if ((1L shl v) and oLow != 0L) {
                    result += (oBase + v)
                }
            }
        }
        if (oHigh != 0L) {
            for (v in 0..63) {
                if ((1L shl v) and oHigh != 0L) {
                    result += (oBase + v + 64)
                }
            }
        }
        return result
    }

    override fun iterator(): Iterator<Long> {
        // Yields lower-word members from base, then upper-word members from base + 64, then
        // overflow; because plus stores only values below base in overflow, the order is not
        // ascending overall.
        return iterator {
            var sb = base
            var sl = lowerBits
            var su = upperBits
            while (true) {
                if (sl != 0L) {
                    for (v in 0..63) {
                        if ((1L shl v) and sl != 0L) {
                            yield(sb + v)
                        }
                    }
                }
                if (su == 0L) {
                    break
                }
                sl = su
                su = 0L
                sb += 64
            }
            overflow?.forEach { yield(it) }
        }
    }

    /**
     * super.toString() is the default class name and hash, followed by the members in iteration
     * order.
     */
    override fun toString(): String = "${super.toString()} [${joinToString()}]"
}
