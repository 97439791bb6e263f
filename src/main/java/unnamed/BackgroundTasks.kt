package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs short jobs off the main thread, one after another, and hands results back to the main thread. */
object BackgroundTasks {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "background-tasks").apply { isDaemon = true }
    }
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }

    @JvmStatic
    fun postToMain(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else main.post(task)
    }
}
