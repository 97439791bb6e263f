package unnamed

import android.content.Context
import android.os.Parcelable
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.fullstory.FS
import java.util.concurrent.Executors
import kotlinx.parcelize.Parcelize

/**
 * One Dorrotro consent setup, as the server's consent configuration describes it: which customer
 * and configuration it belongs to, the language, the variant ("one", "two", "three", "six") and
 * the layout it is shown in ("bottom_sheet", "dialog", "fullscreen"), the consent categories
 * offered and the prompt's texts (resourceBundle, by key). Handed to the consent fragments in their
 * arguments; recordConsent keeps the choice (preferences "dorrotro_consent") and sends it.
 */
@Parcelize
data class ConsentManager(
    val customerId: String,
    val configId: String,
    val locale: String,
    val variant: String,
    val layout: String,
    val categories: List<String>,
    val resourceBundle: Map<String, String>,
    val policyUrl: String?,
) : Parcelable {

    fun storageKey(): String = "consented_to.$customerId.$configId"

    fun hasPriorConsent(context: Context): Boolean =
        context.getSharedPreferences(DorrotroSettings.PREFS_NAME, Context.MODE_PRIVATE).contains(storageKey())

    /** The stored categories, or null before the first answer. */
    fun storedCategories(context: Context): Set<String>? =
        context.getSharedPreferences(DorrotroSettings.PREFS_NAME, Context.MODE_PRIVATE).getStringSet(storageKey(), null)

    /** Keeps the consented categories ("essential" always among them) and sends them in the background. */
    fun recordConsent(context: Context, consented: Set<String>) {
        val choice = consented + ESSENTIAL
        context.getSharedPreferences(DorrotroSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putStringSet(storageKey(), choice)
            .apply()
        EXECUTOR.execute {
            val response = ApiClient.post(Endpoints.DorrotroConsent.create(customerId, configId, variant, choice.sorted())).execute()
            if (!response.isSuccessful()) {
                FS.log_w("DorrotroSDK", "consent not sent: ${response.failure}")
            }
        }
    }

    /** A text of the prompt, or fallback when the configuration has none. */
    fun text(key: String, fallback: String): String = resourceBundle[key]?.takeIf { it.isNotBlank() } ?: fallback

    companion object {
        const val ESSENTIAL = "essential"
        private val EXECUTOR = Executors.newSingleThreadExecutor()
    }
}
