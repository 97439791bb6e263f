package di

/** Where screens get the app's object graph from. */
object AppComponentHolder {
    @JvmStatic
    fun getComponent(): AppComponent = AppComponent.get()

    @JvmStatic
    fun get(): AppComponent = AppComponent.get()
}
