package unnamed

/** Look-ups in an options list. */
object MotionTokens {
    /** The entry with the given key, or null. */
    @JvmStatic
    fun findOption(key: String, options: List<Pill>): Pill? = options.firstOrNull { it.id == key }
}
