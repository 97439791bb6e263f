package unnamed

import androidx.core.app.ServiceCompat
import com.solvirel.data.download.DownloadService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Stops the download service (and its notification) once no download is running or waiting. If the
 * service is not running yet, it is told to stop as soon as it is created.
 */
class DownloadServiceStopper(private val service: DownloadService) : Runnable {
    override fun run() = stopWhenIdle()

    fun stopWhenIdle() {
        if (DownloadTask.pending.get() > 0) return
        service.foregroundActive = false
        if ((DownloadService.helper.first as AtomicBoolean).get()) {
            LogHelper.debug("ServiceLauncher", DownloadService::class.java.name + ": stopService")
            ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
            service.stopSelf()
        } else {
            (DownloadService.helper.second as AtomicBoolean).set(true)
        }
    }
}
