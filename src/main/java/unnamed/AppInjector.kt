package unnamed

import com.solvirel.app.SolvirelApp
import notifications.NotificationController
import prefs.JumpBackInPrefs
import javax.inject.Provider

/**
 * Where screens read the app-wide objects from (component.xxxProvider.get()). The generated DI
 * component is not in the build yet, so the holder creates the objects itself, each once, on first
 * use (the application must have been created for those that need the context).
 */
object AppInjector {

    /** The app-wide objects, each created once. */
    class Component internal constructor() {
        private val homeContentTypeStore by lazy { HomeContentTypeStore() }
        private val appStartTracker by lazy { AppStartTracker(SolvirelApp.instance) }
        private val dorrotroConsentDialogLauncher by lazy {
            // No consent prompt factory: the Dorrotro consent UI is not in the build.
            DorrotroConsentDialogLauncherImpl(DorrotroSettings.fromPreferences(SolvirelApp.instance), null)
        }
        private val userManager by lazy { UserManagerFactory.create(SolvirelApp.instance) }
        private val syncWorkScheduler by lazy { SyncWorkScheduler() }
        private val notificationController by lazy { NotificationController() }

        val homeContentTypeStoreProvider: Provider<HomeContentTypeStore> = Provider { homeContentTypeStore }

        val appStartTrackerProvider: Provider<AppStartTracker> = Provider { appStartTracker }

        /** The consent prompt launcher the home screens show the Dorrotro consent with. */
        val dorrotroConsentDialogLauncherProvider: Provider<DorrotroConsentDialogLauncher> = Provider { dorrotroConsentDialogLauncher }

        /** The session and account of the user (also UserManager.instance, set by SolvirelApp). */
        val userManagerProvider: Provider<UserManager> = Provider { userManager }

        val syncWorkSchedulerProvider: Provider<SyncWorkScheduler> = Provider { syncWorkScheduler }

        /** The notification center's notifications, shared by the poll workers and the screen. */
        val notificationControllerProvider: Provider<NotificationController> = Provider { notificationController }

        /** The same object that [di.AppComponent] hands to the main menu. */
        val jumpBackInPrefsProvider: Provider<JumpBackInPrefs> = Provider { di.AppComponent.get().jumpBackInPrefs }
    }

    @JvmStatic
    val component: Component = Component()
}
