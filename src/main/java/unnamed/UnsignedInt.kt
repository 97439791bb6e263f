package unnamed

/**
 * @property value the underlying value of this (signed) [Int].
 */
@JvmInline
public value class UnsignedInt(val value: Int) : Comparable<UnsignedInt> {

    // flipping the sign bit orders the values as unsigned
    override operator fun compareTo(other: UnsignedInt): Int = (this.value xor Int.MIN_VALUE).compareTo(other.value xor Int.MIN_VALUE)

    /**
     * Prints the unsigned reading, e.g. value -1 prints "4294967295".
     */
    override fun toString(): String = value.toUInt().toString()

    companion object
}
