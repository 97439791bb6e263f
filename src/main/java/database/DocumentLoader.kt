package database

import android.os.Handler
import android.os.Looper

/**
 * Runs local-document work (the [DocumentRepository] reads and writes) on [DatabaseThread], in the
 * order it is handed in, and hands results back on the main thread.
 */
object DocumentLoader {
    private val main: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** A load on the database thread whose result [onLoaded] hears on the main thread. */
    interface SingleDocumentLoadCallback<T> {
        fun load(): T

        fun onLoaded(result: T)
    }

    /** Runs [task] on the database thread. */
    @JvmStatic
    fun load(task: DocumentTask) {
        DatabaseThread.post(task)
    }

    /** Runs [task] on the database thread. */
    @JvmStatic
    fun execute(task: Runnable) {
        DatabaseThread.post(task)
    }

    /** Runs [task] on the database thread, then [then] on the main thread once it is done. */
    @JvmStatic
    fun executeThen(task: Runnable, then: Runnable) {
        DatabaseThread.post {
            task.run()
            main.post(then)
        }
    }

    /** Runs the callback's load on the database thread and hands its result to onLoaded on the main thread. */
    @JvmStatic
    fun <T> loadSingle(callback: SingleDocumentLoadCallback<T>) {
        DatabaseThread.post {
            val result = callback.load()
            main.post { callback.onLoaded(result) }
        }
    }
}
