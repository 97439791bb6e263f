package com.solvirel.data.download

import unnamed.AppInjector
import unnamed.SolvirelDownloadManagerImpl

/** The downloads waiting or running in the app's download manager. */
class DownloadQueue private constructor() {
    /** Drops the document's waiting or running download. */
    fun remove(docId: Int) = (AppInjector.component.downloadManagerProvider.get() as SolvirelDownloadManagerImpl).forget(docId)

    companion object {
        private val instance = DownloadQueue()

        @JvmStatic
        fun getInstance() = instance
    }
}
