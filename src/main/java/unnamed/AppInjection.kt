/*
 * Each Injector call resolves its object then: most use AppInjector.component's providers (its
 * shared instances), others DocumentStore.getInstance() or the ApiClient object.
 */
package unnamed

import com.solvirel.api.ApiClient

/** The app-wide objects the reader's view-based note editor gets (NoteEditorFragment), from AppInjector. */
object AppInjection {
    @JvmField
    val injector = Injector()

    class Injector {
        fun themeManager(): ThemeManager = AppInjector.component.themeManagerProvider.get()
        fun contentEntitlement(): UserManager = AppInjector.component.userManagerProvider.get()
        fun uiStateRepository(): DocumentStore = DocumentStore.getInstance()
        fun apiNotesRepo(): ApiClient = ApiClient
        // Each call builds a new DownloadStore over the shared download manager.
        fun databaseNotesRepo(): DownloadStore = AppInjector.component.downloadStoreProvider.get()
        fun databasePreferencesRepo(): ThemeProvider = AppInjector.component.themeProviderProvider.get()
    }
}
