/*
 * Holds a list of nullable ids and prints them as Action(id=[...]).
 */
package unnamed

data class ActionData(
    val ids: List<Any?>
) {
    override fun toString(): String = "Action(id=$ids)"
}
