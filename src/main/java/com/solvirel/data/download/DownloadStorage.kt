package com.solvirel.data.download

import android.content.Context
import java.io.File
import unnamed.AppInjector
import unnamed.SolvirelDownloadManagerImpl

/** Where the downloaded file of a document is kept. */
object DownloadStorage {
    @JvmStatic
    fun locate(context: Context, docId: Int): File =
        (AppInjector.component.downloadManagerProvider.get() as? SolvirelDownloadManagerImpl)?.fileFor(docId)
            ?: File(File(context.filesDir, "downloads"), docId.toString())

    /** Deletes the file at [path] kept for [docId]. */
    @JvmStatic
    fun delete(context: Context, docId: Int, path: String): Boolean {
        val file = File(path)
        return !file.exists() || file.delete()
    }
}
