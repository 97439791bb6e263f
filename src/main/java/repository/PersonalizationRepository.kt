package repository

import android.content.Context
import com.google.gson.Gson
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoint
import com.solvirel.api.Endpoints
import com.solvirel.api.models.Interest
import com.solvirel.api.models.InterestsQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Data of the personalization flow: the interests to choose from (GET discover/interests) and
 * the user's picks, which are sent to the server (POST personalization/preferences, with
 * content_types, interest_ids and source) and, once accepted, kept in the "personalization"
 * preferences, from which the flow starts the next time.
 */
class PersonalizationRepository(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val gson = Gson()

    /** Content types the user can say they like: the API's content_type values. */
    val contentTypes: List<String> = listOf(TYPE_BOOKS, TYPE_AUDIOBOOKS, TYPE_PODCASTS, TYPE_DOCUMENTS)

    /** Every interest the server offers; throws IOException when the server cannot be read. */
    suspend fun fetchInterests(): List<Interest> = withContext(Dispatchers.IO) {
        val response = ApiClient.get(Endpoints.DiscoverAllInterests.create(InterestsQuery())).execute()
        val failure = response.error()
        if (failure != null) {
            throw java.io.IOException("discover/interests failed: $failure")
        }
        val tree = gson.toJsonTree(response.response)
        val array = if (tree.isJsonObject) tree.asJsonObject.getAsJsonArray("interests") else null
        array?.map { gson.fromJson(it, Interest::class.java) }.orEmpty()
    }

    fun savedContentTypes(): Set<String> = preferences.getStringSet(KEY_CONTENT_TYPES, null).orEmpty()

    fun savedInterestIds(): Set<Int> =
        preferences.getStringSet(KEY_INTEREST_IDS, null).orEmpty().mapNotNull { it.toIntOrNull() }.toSet()

    /**
     * Sends the picks to the server and, when it accepted them, keeps them. Returns whether the
     * server accepted them.
     */
    suspend fun savePreferences(contentTypes: Set<String>, interestIds: Set<Int>, source: String): Boolean =
        withContext(Dispatchers.IO) {
            val endpoint = PreferencesPost(contentTypes.toList(), interestIds.toList(), source)
            val response = ApiClient.post(endpoint).execute()
            if (response.isSuccessful()) {
                preferences.edit()
                    .putStringSet(KEY_CONTENT_TYPES, contentTypes)
                    .putStringSet(KEY_INTEREST_IDS, interestIds.map { it.toString() }.toSet())
                    .apply()
                true
            } else {
                false
            }
        }

    /** POST personalization/preferences. */
    class PreferencesPost(contentTypes: List<String>, interestIds: List<Int>, source: String) :
        Endpoint<Void>("personalization/preferences", Void::class.java, Endpoint.POST) {
        init {
            param("content_types", contentTypes)
            param("interest_ids", interestIds)
            param("source", source)
        }
    }

    companion object {
        const val TYPE_BOOKS = "books"
        const val TYPE_AUDIOBOOKS = "audiobooks"
        const val TYPE_PODCASTS = "podcasts"
        const val TYPE_DOCUMENTS = "documents"
        private const val PREFS = "personalization"
        private const val KEY_CONTENT_TYPES = "content_types"
        private const val KEY_INTEREST_IDS = "interest_ids"
    }
}
