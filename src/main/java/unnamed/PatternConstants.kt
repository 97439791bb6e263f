package unnamed

import java.util.regex.Pattern

/** Patterns the text views share. */
object PatternConstants {
    /** A "#rrggbb" colour, the form the ellipsis link colour is written in. */
    @JvmField
    val PATTERN: Pattern = Pattern.compile("^#[0-9a-fA-F]{6}$")
}
