/*
 * Carries whether an unfollow succeeded, extra keyed data and the resolver used for display.
 */
package unnamed

data class UnfollowResult(val unfollowSucceeded: Boolean, val auxData: Map<String,Any>, val displayResult: CatalogTierResolver)
