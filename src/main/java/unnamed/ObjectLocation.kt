package unnamed

/**
 * Location of an object: the [objectGroup] it resides in and, if known, the [dataOffsetInObjectStream]
 * of its data, else null.
 */
class ObjectLocation(
    val objectGroup: Int,
    val dataOffsetInObjectStream: Int?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObjectLocation) return false

        if (objectGroup != other.objectGroup) return false
        // Two null offsets compare equal, so locations in the same group with unknown offsets are
        // equal.
        if (dataOffsetInObjectStream != other.dataOffsetInObjectStream) return false

        return true
    }

    override fun hashCode(): Int {
        var result = objectGroup.hashCode()
        // A null offset contributes 0, keeping the hash consistent with equals.
        result = 31 * result + (dataOffsetInObjectStream?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ObjectLocation(group=$objectGroup, dataOffset=$dataOffsetInObjectStream)"
}
