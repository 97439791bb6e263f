/*
 * Models a checkable Pill whose checked and enabled flags can change in place. Equality and
 * hashing use only id, isChecked and isEnabled, so label and default never affect comparisons.
 */
package unnamed

data class Toggle(
    override val id: String,
    override val label: CharSequence,
    var isChecked: Boolean,
    val default: Boolean,
    var isEnabled: Boolean
) : Pill(label = label) {

    override val isUnchecked: Boolean
        get() = !isChecked

    override val checkedState: Int
        get() = if (isChecked) 1 else 0

    override fun uncheck() {
        isChecked = false
    }

    /**
     * Calls the generated data-class copy with the same label, producing a new Toggle whose field
     * values all match this one.
     */
    override fun copy(): Pill {
        return copy(label = label)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Toggle

        if (id != other.id) return false
        if (isChecked != other.isChecked) return false
        if (isEnabled != other.isEnabled) return false

        return true
    }

    /**
     * The hash changes whenever isChecked or isEnabled changes, so a Toggle must not be mutated
     * while a hashed collection holds it.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + isEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "Toggle(id=$id, label=$label, isChecked=$isChecked, default=$default, isEnabled=$isEnabled)"
    }
}
