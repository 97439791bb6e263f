package unnamed

/**
 * A pointer icon given by one of the platform's system icon types (android.view.PointerIcon.TYPE_*,
 * e.g. 1002 for the hand, 1008 for the text cursor).
 */
class CustomPointerIcon(val type: Int) : PointerIconFlow {
    override fun equals(other: Any?): Boolean = other is CustomPointerIcon && type == other.type

    override fun hashCode(): Int = type

    override fun toString(): String = "CustomPointerIcon(type=$type)"
}
