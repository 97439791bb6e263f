package gateway

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonElement
import com.solvirel.api.ApiResponse
import com.solvirel.api.Endpoint
import com.solvirel.api.FailureInfo
import com.solvirel.api.SolvirelApi
import com.solvirel.app.build.BuildConfig
import errors.SyncException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import unnamed.UserManager

/**
 * What the startup sync workers read and write: the signed-in user (from [UserManager]), the
 * server's lists of blocked users and follows, and the local copies kept of them in the
 * "sync_data" preferences. Purchases are those of the Google Play store.
 */
class DataGateway(context: Context) {

    private val prefs: SharedPreferences =
        (context.applicationContext ?: context).getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** A store purchase the server may not know of yet. */
    data class Purchase(val productId: String, val purchaseToken: String, val packageName: String)

    private class BlockedUsers : Endpoint<JsonElement>("users/blocked_users", JsonElement::class.java)

    private class FollowedIds : Endpoint<JsonElement>("follow/ids", JsonElement::class.java)

    private class GooglePlaySubscription(purchase: Purchase) :
        Endpoint<JsonElement>("payments/google_play_subscription", JsonElement::class.java, POST) {
        init {
            param("product_id", purchase.productId)
            param("purchase_token", purchase.purchaseToken)
            param("package_name", purchase.packageName)
        }
    }

    private val acknowledgedPurchases = ArrayList<Purchase>()

    /** Whether this build sells through Google Play billing. */
    fun isEnabled(): Boolean = BuildConfig.canUseGooglePlayBilling()

    fun isLoggedIn(): Boolean = UserManager.getInstance()?.isLoggedIn() == true

    /** The signed-in user's id, -1 when nobody is signed in. */
    fun getUserId(): Int = UserManager.getInstance()?.getUserId() ?: -1

    /** The ids of the users [userId] blocked (GET users/blocked_users); a failed call throws [SyncException]. */
    fun fetchBlockedIds(userId: Int): Flow<Int> = flow {
        val result = call(SolvirelApi.get(BlockedUsers()).callSynchronously(), "Blocked ids of user $userId")
        if (result != null && result.isJsonArray) {
            for (item in result.asJsonArray) {
                val id = when {
                    item.isJsonObject -> item.asJsonObject.get("id")?.takeIf { it.isJsonPrimitive }?.asInt
                    item.isJsonPrimitive -> item.asInt
                    else -> null
                }
                if (id != null) emit(id)
            }
        }
    }.flowOn(Dispatchers.IO)

    /** Keeps [blockedId] among the locally known blocked users. */
    fun cacheBlockedId(blockedId: Int) {
        addToSet(KEY_BLOCKED_IDS, blockedId.toString())
    }

    /** Records that [blockedId] of [userId] came from the server. */
    fun markSynced(userId: Int, blockedId: Int) {
        addToSet(KEY_SYNCED_BLOCKED_PREFIX + userId, blockedId.toString())
    }

    /** The locally known blocked user ids. */
    fun cachedBlockedIds(): Set<Int> =
        prefs.getStringSet(KEY_BLOCKED_IDS, emptySet()).orEmpty().mapNotNull { it.toIntOrNull() }.toSet()

    /**
     * Replaces the local copy of the followed ids by the server's (GET follow/ids: the ids under
     * each follow type). A failed call throws [SyncException] with the failure, and leaves the copy.
     */
    suspend fun syncFollows() = withContext(Dispatchers.IO) {
        val result = call(SolvirelApi.get(FollowedIds()).callSynchronously(), "Follow sync")
        val editor = prefs.edit()
        if (result != null && result.isJsonObject) {
            for ((type, ids) in result.asJsonObject.entrySet()) {
                if (!ids.isJsonArray) continue
                val set = ids.asJsonArray.filter { it.isJsonPrimitive }.map { it.asString }.toSet()
                editor.putStringSet(KEY_FOLLOWS_PREFIX + type, set)
            }
        }
        editor.apply()
    }

    /**
     * The Google Play purchases not acknowledged yet. Play Billing's client is not part of this
     * build, so the store reports none.
     */
    fun fetchUnacknowledgedPurchases(): List<Purchase> = emptyList()

    /** Acknowledges the purchases [fetchUnacknowledgedPurchases] reports; [syncPurchases] then sends them. */
    fun acknowledgePurchases() {
        val purchases = fetchUnacknowledgedPurchases()
        synchronized(acknowledgedPurchases) { acknowledgedPurchases.addAll(purchases) }
    }

    /** Sends the acknowledged purchases to the server (POST payments/google_play_subscription). */
    suspend fun syncPurchases() = withContext(Dispatchers.IO) {
        val purchases = synchronized(acknowledgedPurchases) { ArrayList(acknowledgedPurchases) }
        for (purchase in purchases) {
            call(SolvirelApi.post(GooglePlaySubscription(purchase)).callSynchronously(), "Purchase sync")
            synchronized(acknowledgedPurchases) { acknowledgedPurchases.remove(purchase) }
        }
    }

    private fun call(response: ApiResponse, what: String): JsonElement? {
        val failure: FailureInfo? = response.error()
        if (failure != null) {
            throw SyncException("$what failed: ${failure.message}", failure)
        }
        return response.data() as JsonElement?
    }

    private fun addToSet(key: String, value: String) {
        val set = HashSet(prefs.getStringSet(key, emptySet()).orEmpty())
        if (set.add(value)) {
            prefs.edit().putStringSet(key, set).apply()
        }
    }

    private companion object {
        const val PREFS = "sync_data"
        const val KEY_BLOCKED_IDS = "blocked_ids"
        const val KEY_SYNCED_BLOCKED_PREFIX = "synced_blocked_ids_"
        const val KEY_FOLLOWS_PREFIX = "followed_ids_"
    }
}
