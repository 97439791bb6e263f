package unnamed

/** Document id lists as the preferences keep them: comma-separated numbers. */
object IdListCodec {
    @JvmStatic
    fun encode(ids: List<Int>): String = ids.joinToString(",")

    @JvmStatic
    fun decode(text: String): List<Int> = text.split(',').mapNotNull { it.trim().toIntOrNull() }
}
