/*
 * Checks whether the session has a non-blank user_id item and compares that result with
 * expected[0], or with its inverse when negate is true.
 */
package unnamed

class UserIdCheckCondition(
    val expected: List<Boolean>,
    val negate: Boolean,
    val source: SessionState
) : Condition {
    override fun isSatisfied(): Boolean {
        val items = (source as SessionStateImpl).getSessionItems()
        val isNonEmpty = items.any {
            it.key == "user_id" && it.value.isNotBlank()
        }

        // For example, negate true with expected [true] is satisfied only when no user_id is
        // present.
        return isNonEmpty == expected[0].takeIf { !negate } ?: !expected[0]
    }
}
