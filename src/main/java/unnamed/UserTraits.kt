/*
 * Value type for user traits with four optional named fields and an open property map, compared
 * and hashed over all five.
 */
package unnamed

/**
 * User traits with the common fields plus any Map as additionalProperties.
 */
class UserTraits(
    val id: String?,
    val name: String?,
    val email: String?,
    val anonymousId: String?,
    val additionalProperties: Map<*, *>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserTraits) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (email != other.email) return false
        // Map equality compares entries by content, whatever their iteration order.
        return anonymousId == other.anonymousId && additionalProperties == other.additionalProperties
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (anonymousId?.hashCode() ?: 0)
        // A map's hash is the sum of its entry hashes, so it agrees with the content-based equals
        // above.
        result = 31 * result + additionalProperties.hashCode()
        return result
    }

    override fun toString(): String = "Usr(id=$id, name=$name, email=$email, anonymousId=$anonymousId, additionalProperties=$additionalProperties)"

    /**
     * The anonymous id key is written in snake case, unlike the anonymousId property.
     */
    companion object {
        /**
         * Keys reserved for the named fields.
         */
        @JvmField
        val reservedKeys = arrayOf(
            "id",
            "name",
            "email",
            "anonymous_id"
        )
    }
}
