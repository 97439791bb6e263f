package unnamed

import com.solvirel.app.SolvirelApp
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

        val homeContentTypeStoreProvider: Provider<HomeContentTypeStore> = Provider { homeContentTypeStore }

        val appStartTrackerProvider: Provider<AppStartTracker> = Provider { appStartTracker }
    }

    @JvmStatic
    val component: Component = Component()
}
