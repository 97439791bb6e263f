package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoint
import com.solvirel.api.models.legacy.UserLegacy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The contributors of a contributor list (the screen's arguments: "contributor_list", their ids,
 * and "contribution_type"), loaded from the server in the order of the ids. A failed load leaves
 * the list empty.
 */
class ContributorListViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /** The screen's arguments. */
    val arguments: Bundle
        get() = bundleOf(*savedStateHandle.keys().map { it to savedStateHandle.get<Any>(it) }.toTypedArray())

    private val _contributors = MutableLiveData<List<UserLegacy>>()
    val contributors: LiveData<List<UserLegacy>> get() = _contributors

    suspend fun loadContributors(contributorIds: List<Int>) {
        if (contributorIds.isEmpty()) {
            _contributors.value = emptyList()
            return
        }
        val response = withContext(Dispatchers.IO) { ApiClient.get(Contributors(contributorIds)).execute() }
        if (!response.isSuccessful()) {
            LogHelper.warn(TAG, "contributors $contributorIds not loaded: ${response.failure}")
            _contributors.value = emptyList()
            return
        }
        @Suppress("UNCHECKED_CAST")
        val users = (response.response as? Array<UserLegacy>)?.toList().orEmpty()
        val byId = users.associateBy { it.serverId }
        _contributors.value = contributorIds.mapNotNull { byId[it] }
    }

    /** contributors: the people with the given ids. */
    private class Contributors(ids: List<Int>) : Endpoint<Array<UserLegacy>>("contributors", Array<UserLegacy>::class.java) {
        init {
            param("contributor_ids", ids)
        }
    }

    private companion object {
        const val TAG = "ContributorListViewModel"
    }
}
