package usecases

import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.api.models.Document
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppInjector
import unnamed.Analytics
import unnamed.SolvirelDownloadManagerImpl
import javax.inject.Inject

/**
 * Downloads a title for offline use: its details come from the server, then the download manager
 * fetches its file in the background. Answers whether the download was started (or was done).
 */
class CaseToDownloadOffline @Inject constructor() {

    sealed class Params {
        data class Request(val docId: Int, val source: DocumentSource) : Params()
    }

    suspend operator fun invoke(params: Params): Boolean = when (params) {
        is Params.Request -> withContext(Dispatchers.IO) {
            val manager = AppInjector.component.downloadManagerProvider.get() as SolvirelDownloadManagerImpl
            val document = ApiClient.get(Endpoints.DocumentInfoFull.create(params.docId)).execute().response as? Document
            if (document == null) {
                false
            } else {
                manager.download(listOf(document))
                Analytics.track("DOWNLOAD_OFFLINE", mapOf("doc_id" to params.docId, "source" to params.source.name))
                manager.isDownloaded(params.docId) || manager.progressOf(params.docId) != null
            }
        }
    }
}
