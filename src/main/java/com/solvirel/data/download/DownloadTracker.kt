package com.solvirel.data.download

import unnamed.AppInjector
import unnamed.SolvirelDownloadManagerImpl

/** Which titles are the user's downloads: those whose file is kept in the device's offline storage. */
class DownloadTracker(private val manager: SolvirelDownloadManagerImpl) {

    /** True when the title is not among the user's kept downloads (its download failed or was removed). */
    fun isHidden(documentId: Int): Boolean = !manager.isDownloaded(documentId)

    companion object {
        @JvmField
        val instance = DownloadTracker(AppInjector.component.downloadManagerProvider.get() as SolvirelDownloadManagerImpl)
    }
}
