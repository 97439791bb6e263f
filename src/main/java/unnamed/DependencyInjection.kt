package unnamed

/** The hand-written injector (di.AppComponent), for classes that fill their @Inject fields themselves. */
fun getDependencyInjectionComponent(): di.AppComponent = di.AppComponent.get()
