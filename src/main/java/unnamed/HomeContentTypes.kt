package unnamed

/** Names of the home tab's content types; "mixed" is the default tab that mixes all of them. */
object HomeContentTypes {
    const val MIXED = "mixed"

    /** The default (mixed) home tab; a screen without a content type is the default tab too. */
    @JvmStatic
    fun isDefault(name: String?): Boolean = name == null || name == MIXED
}
