package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiEndpoints
import com.solvirel.api.Endpoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * The follow state behind the follow icons of one activity. An icon names a document: a magazine
 * or podcast (followed itself), or an issue or episode (whose magazine or podcast is followed). The
 * state each icon shows lives in [followStates] under the icon's holder id; a follow or unfollow is
 * announced on [followEvents] so every icon of the same title updates.
 */
class FollowViewModel : ViewModel() {

    /** A follow (followed true) or unfollow of the title the document [docId] belongs to. */
    class FollowChange(val docId: Int, val targetId: Int, val followed: Boolean)

    /** What is followed for a document: the follow type and the followed id. */
    private class Target(val type: String, val id: Int)

    private class DocumentInfo(documentId: Int) : Endpoint<JsonElement>("documents/info", JsonElement::class.java) {
        init {
            param("document_id", documentId)
        }
    }

    val loadJobs = HashMap<Int, Job>()
    val stateObservers = HashMap<Int, FollowStateObserver>()
    val followStates = HashMap<Int, MutableLiveData<Boolean>>()

    private val _followEvents = MutableLiveData<FollowChange>()
    val followEvents: LiveData<FollowChange> get() = _followEvents

    private val targets = HashMap<Int, Target>()

    /** Whether the title of [docId] is followed (false when the server cannot tell). */
    suspend fun isFollowed(docId: Int): Boolean = withContext(Dispatchers.IO) {
        val target = target(docId) ?: return@withContext false
        val info = info(target.id) ?: return@withContext false
        info.get("is_followed")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
    }

    /** Follows ([follow] true) or unfollows the title of [docId]; returns whether the server took it. */
    suspend fun setFollowed(docId: Int, follow: Boolean): Boolean {
        val target = withContext(Dispatchers.IO) { target(docId) } ?: return false
        val response = withContext(Dispatchers.IO) {
            if (follow) {
                ApiClient.post(ApiEndpoints.FollowMagazine.create(target.type, target.id)).execute()
            } else {
                ApiClient.delete(Endpoint.UnfollowMagazine.create(target.type, target.id)).execute()
            }
        }
        if (!response.isSuccessful()) {
            LogHelper.warn("FollowViewModel", "follow $follow of ${target.type} ${target.id} failed: $response")
            return false
        }
        _followEvents.value = FollowChange(docId, target.id, follow)
        EventBus.getDefault().post(FollowEvent())
        return true
    }

    private fun target(docId: Int): Target? = synchronized(targets) { targets[docId] } ?: run {
        val info = info(docId) ?: return null
        val type = info.get("document_type")?.asString ?: return null
        val target = when (type) {
            "issue" -> info.get("publication_id")?.let { Target("publication_user", it.asInt) }
            "podcast_episode" -> info.get("podcast_series_id")?.let { Target("podcast", it.asInt) }
            "podcast_series" -> Target("podcast", docId)
            else -> Target("publication_user", docId)
        }
        target?.also { synchronized(targets) { targets[docId] = it } }
    }

    private fun info(docId: Int): JsonObject? {
        val response = ApiClient.get(DocumentInfo(docId)).execute()
        return (response.response as? JsonElement)?.takeIf { it.isJsonObject }?.asJsonObject
    }
}
