/*
 * Holds the user's id, name, email and anonymous id, all of them optional, plus a map of extra
 * properties.
 */
package unnamed

data class UserInfo(
    val id: String?,
    val name: String?,
    val email: String?,
    val anonymousId: String?,
    val additionalProperties: Map<String, Any?>,
) {
    /**
     * The text uses the prefix Usr rather than the class name.
     */
    override fun toString(): String =
        "Usr(id=$id, name=$name, email=$email, anonymousId=$anonymousId, " +
            "additionalProperties=$additionalProperties)"

    companion object {
        /**
         * Lists the four identity keys, with anonymousId spelled as anonymous_id.
         */
        @JvmField
        val USER_KEYS = arrayOf(
            "id",
            "name",
            "email",
            "anonymous_id",
        )
    }
}
