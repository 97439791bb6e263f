package com.solvirel.app.audiobooks.armadillo

/** Posted on the EventBus when the listener confirms removing a downloaded audiobook ([documentId]). */
data class DownloadRemovalEvent(val documentId: Int)
