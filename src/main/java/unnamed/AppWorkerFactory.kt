package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.solvirel.data.worker.AudioDrmTokenRefreshWorker
import com.solvirel.data.worker.DownloadedDocTokenRefreshWorker
import kotlinx.coroutines.Dispatchers

/**
 * Creates the workers that take more than (Context, WorkerParameters): their collaborators come
 * from the app component ([AppInjector.component]). Every other worker is left to WorkManager's
 * default creation (null here), which calls that constructor.
 */
class AppWorkerFactory(
    private val component: AppInjector.Component = AppInjector.component
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = when (workerClassName) {
        AudioDrmTokenRefreshWorker::class.java.name -> AudioDrmTokenRefreshWorker(
            appContext,
            workerParameters,
            component.audiobookTokenRepoProvider.get(),
            component.audioTokenRefreshBridgeProvider.get(),
            Dispatchers.IO
        )
        DownloadedDocTokenRefreshWorker::class.java.name -> DownloadedDocTokenRefreshWorker(
            appContext,
            workerParameters,
            widevine.WidevineDrmLicenseManager(),
            dagger.Lazy { media.AudioDownloads.downloadManager(appContext) },
            component.audiobookTokenRepoProvider.get(),
            database.DocumentRepository.getInstance(),
            Dispatchers.IO
        )
        else -> null
    }
}
