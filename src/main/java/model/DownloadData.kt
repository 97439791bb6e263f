package model

/** What an audio download request carries besides its address: the size of the file in bytes. */
data class DownloadData(val size: Long)
