package util

import android.os.Build

object BuildUtils {
    /** Android 12 (API 31) and later ask for BLUETOOTH_CONNECT before talking to car devices. */
    @JvmStatic
    fun requiresBluetoothConnectPermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
