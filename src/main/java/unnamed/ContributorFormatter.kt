package unnamed

import com.solvirel.api.models.legacy.ContributionLegacy

/** Contributor names for display. */
object ContributorFormatter {
    /** The contributors' names, comma separated, in order, without blanks ("A, B"); null when none. */
    @JvmStatic
    fun format(contributions: List<ContributionLegacy>): String? =
        contributions.mapNotNull { it.nameOrUsername?.takeIf { name -> name.isNotBlank() } }
            .distinct()
            .joinToString(", ")
            .ifEmpty { null }
}
