/*
 * Wraps a Byte so that ordering and text treat it as a value from 0 to 255.
 */
package unnamed

public class UnsignedByte(public val value: Byte) : Comparable<UnsignedByte> {

    /**
     * Masking with 0xff maps byte -1 to 255, so it sorts above 1.
     */
    override operator fun compareTo(other: UnsignedByte): Int = (value.toInt() and 0xff).compareTo(other.value.toInt() and 0xff)

    override fun equals(other: Any?): Boolean {
        if (other !is UnsignedByte) return false
        return (value == other.value)
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = (value.toInt() and 0xff).toString()

    public companion object
}
