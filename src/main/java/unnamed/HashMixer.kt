package unnamed

/** The step of a generated hashCode: adds [value]'s hash to the [hash] so far and multiplies by [multiplier]. */
object HashMixer {
    @JvmStatic
    fun mix(value: Int, hash: Int, multiplier: Int): Int = (hash + value) * multiplier
}
