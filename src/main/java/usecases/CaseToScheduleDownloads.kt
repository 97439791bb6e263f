/*
 * Hands a list of document ids to WorkManager as one job that may run only on an unmetered
 * network. The worker reads the ids back from its input data under KEY_DOC_IDS and runs
 * CaseToDownloadOffline for each in turn.
 */
package usecases

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import unnamed.AppInjector
import javax.inject.Inject

/**
 * Leaves titles to be downloaded later: a background job downloads them once the device is on an
 * unmetered network.
 */
class CaseToScheduleDownloads @Inject constructor() {

    data class Params(val docIds: List<Int>)

    operator fun invoke(params: Params) {
        /**
         * An empty list enqueues no job at all.
         */
        if (params.docIds.isEmpty()) return
        val request = OneTimeWorkRequestBuilder<ScheduledDownloadsWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build())
            .setInputData(Data.Builder().putIntArray(KEY_DOC_IDS, params.docIds.toIntArray()).build())
            .build()
        WorkManager.getInstance(AppInjector.component.application).enqueue(request)
    }

    /** Downloads the scheduled titles (KEY_DOC_IDS) one after another. */
    class ScheduledDownloadsWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
        override suspend fun doWork(): Result {
            val download = CaseToDownloadOffline()
            // A missing array downloads nothing; each download's answer is not checked, and the
            // job ends with success either way.
            inputData.getIntArray(KEY_DOC_IDS)?.forEach { docId ->
                download(CaseToDownloadOffline.Params.Request(docId, DocumentSource.my_library))
            }
            return Result.success()
        }
    }

    companion object {
        /**
         * The key under which invoke writes the ids and the worker reads them back.
         */
        const val KEY_DOC_IDS = "doc_ids"
    }
}
