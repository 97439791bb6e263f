package com.solvirel.data.download

import android.os.Environment
import android.os.StatFs

/** Free space on the data partition, where downloaded documents are kept. */
object StorageInfo {
    const val BYTES_PER_MB: Long = 1024L * 1024L

    /** Bytes free for the app on the data partition; 0 when the partition cannot be read. */
    @JvmStatic
    fun getFreeBytes(): Long = try {
        StatFs(Environment.getDataDirectory().path).availableBytes
    } catch (e: IllegalArgumentException) {
        0L
    }

    /** [getFreeBytes] in megabytes. */
    @JvmStatic
    fun getFreeSpaceMb(): Double = getFreeBytes().toDouble() / BYTES_PER_MB
}
