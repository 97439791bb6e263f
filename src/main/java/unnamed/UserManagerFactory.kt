/*
 * create wires a new UserManager on each call. deviceInfo describes the device from Build
 * constants and ActivityManager. create builds two separate supervisor scopes: one is passed
 * directly and through CoroutineScopeHolder, the other through ScopeHolder.
 */
package unnamed

import android.accounts.AccountManager
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Builds the app's UserManager with its collaborators (AppInjector.Component.userManager). The
 * app-wide coroutine scope is a supervisor on the default dispatcher, so one failing job does not
 * cancel the others.
 */
object UserManagerFactory {

    @JvmStatic
    fun create(application: Application): UserManager {
        // The supervisor job keeps sibling jobs running when one fails. The same scope object goes
        // to UserManager both directly and inside CoroutineScopeHolder, which pairs it with
        // Dispatchers.IO.
        val appScope = object : CoroutineScope {
            override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
        }
        // The arguments are positional, so their order must match UserManager's constructor
        // parameters.
        return UserManager(
            application,
            AccountManager.get(application),
            SessionStore(),
            appScope,
            ReviewConfig(),
            CoroutineScopeHolder(appScope, Dispatchers.IO),
            AnalyticsTracker(),
            CollectionDataBridge(),
            deviceInfo(application),
            AnalyticsEventLogger(),
            SerializedFileCache(),
            BillingSettings(),
            NoStoreCountryCodeProvider(),
            ScopeHolder(CoroutineScope(SupervisorJob() + Dispatchers.Default)),
            SessionRepository(),
        )
    }

    /** This device as the Build constants and the ActivityManager tell it. */
    @JvmStatic
    fun deviceInfo(context: Context): DeviceInfo {
        // The nullable cast lets a missing service yield null totalRam and isLowRam instead of
        // throwing.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val memoryInfo = ActivityManager.MemoryInfo()
        // getMemoryInfo fills memoryInfo in place. Without the service, memoryInfo is never
        // filled, so its totalMem is not used.
        activityManager?.getMemoryInfo(memoryInfo)
        // architecture is the first entry of SUPPORTED_ABIS, or null when the array is empty.
        return DeviceInfo(
            architecture = Build.SUPPORTED_ABIS.firstOrNull(),
            brand = Build.BRAND,
            model = Build.MODEL,
            logicalCpuCount = Runtime.getRuntime().availableProcessors(),
            totalRam = if (activityManager != null) memoryInfo.totalMem else null,
            isLowRam = activityManager?.isLowRamDevice,
        )
    }
}
