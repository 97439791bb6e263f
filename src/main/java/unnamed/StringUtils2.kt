package unnamed

/** String joins that skip nulls. */
object StringUtils2 {
    /** The parts one after the other, nulls left out ("Ann" + "," = "Ann,"). */
    @JvmStatic
    fun join(vararg parts: String?): String = parts.filterNotNull().joinToString("")
}
