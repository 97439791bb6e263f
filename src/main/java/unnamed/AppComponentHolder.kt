package unnamed

/** Where the splash screen and dialogs read the app-wide objects from: the same component as [AppInjector]. */
object AppComponentHolder {
    @JvmStatic
    val component: AppInjector.Component
        get() = AppInjector.component
}
