package unnamed

/** String joins that skip nulls, and the end of a toString() text. */
object StringUtils2 {
    /** Appends value and suffix to builder and returns its text. */
    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Int, suffix: String): String = builder.append(value).append(suffix).toString()

    /** One step of a hashCode over several fields: (hash + the value's hash) * multiplier. */
    @JvmStatic
    fun hashFloat(value: Float, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier

    /** The parts one after the other, nulls left out ("Ann" + "," = "Ann,"). */
    @JvmStatic
    fun join(vararg parts: String?): String = parts.filterNotNull().joinToString("")
}
