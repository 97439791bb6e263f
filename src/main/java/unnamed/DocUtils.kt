package unnamed

import com.solvirel.api.models.Document
import com.solvirel.api.models.UserAccountInfo

/** Reading access of a document, from its restrictions. */
object DocUtils {
    /**
     * No restrictions: AVAILABLE. Otherwise, in this order: access level "unavailable" (or a
     * document that is not available and needs no credit) UNAVAILABLE, a catalog tier
     * transition TIER_TRANSITION, a user expiration date EXPIRING, access level
     * "credit_required" CREDIT_REQUIRED, a preview or no full access RESTRICTED, else AVAILABLE.
     */
    @JvmStatic
    fun getReadingAccess(document: Document): ReadingAccess {
        val restrictions = document.restrictions ?: return ReadingAccess.AVAILABLE
        val level = restrictions.accessLevel?.level
        return when {
            level == "unavailable" || (!document.isAvailable && level != "credit_required") -> ReadingAccess.UNAVAILABLE
            restrictions.catalogTierTransitionType != null -> ReadingAccess.TIER_TRANSITION
            restrictions.userExpirationDate != null -> ReadingAccess.EXPIRING
            level == "credit_required" -> ReadingAccess.CREDIT_REQUIRED
            restrictions.isPreview || !restrictions.fullAccess -> ReadingAccess.RESTRICTED
            else -> ReadingAccess.AVAILABLE
        }
    }

    /**
     * The access level the user has to the document: the restrictions' level when the server
     * sent one, else "full" for subscribers or unrestricted documents and "preview" otherwise.
     */
    @JvmStatic
    fun getAccessLevel(document: Document, accountInfo: UserAccountInfo?): String {
        val restrictions = document.restrictions ?: return "full"
        restrictions.accessLevel?.level?.let { return it }
        val subscriber = accountInfo != null && UserManager.instance?.isSubscriber == true
        return if (restrictions.fullAccess || subscriber) "full" else "preview"
    }
}
