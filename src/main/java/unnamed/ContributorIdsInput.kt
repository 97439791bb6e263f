/*
 * Wraps a contributor id list; toString prints it as In(contributorIds=...).
 */
package unnamed

public data class ContributorIdsInput(
    val contributorIds: List<*>,
) {

    override fun toString(): String {
        return "In(contributorIds=" + contributorIds + ")"
    }
}
