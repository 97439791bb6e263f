package unnamed

/** Length limits for short labels (pill buttons). */
object TextLimits {
    /** The first maxLength characters of text; text itself when it is no longer. */
    @JvmStatic
    fun truncate(maxLength: Int, text: CharSequence): CharSequence =
        if (text.length <= maxLength) text else text.subSequence(0, maxLength)
}
