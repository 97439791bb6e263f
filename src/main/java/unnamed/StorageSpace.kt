package unnamed

import android.os.Environment
import android.os.StatFs

/** Free space on the app's storage. */
object StorageSpace {
    /** Whether the data partition has room for size bytes beyond reserve bytes. */
    @JvmStatic
    fun hasEnoughSpace(reserve: Long, size: Long): Boolean {
        val free = try {
            StatFs(Environment.getDataDirectory().path).availableBytes
        } catch (e: IllegalArgumentException) {
            return true
        }
        return free - reserve >= size
    }
}
