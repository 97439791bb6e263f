package database

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The single background thread all local-database work runs on, in the order it was posted. */
object DatabaseThread {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "DatabaseThread").apply { isDaemon = true }
    }

    @JvmStatic
    fun post(task: Runnable) {
        executor.execute(task)
    }
}
