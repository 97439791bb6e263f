package utils

import android.os.AsyncTask

/** Runs the app's AsyncTasks on the shared thread pool, so they do not queue behind each other. */
object TaskExecutor {
    @JvmStatic
    fun execute(task: AsyncTask<Void, *, *>) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
