package unnamed

/**
 * Marker annotation on declarations tied to a platform API level (old overloads kept for older
 * releases, views using newer APIs). It carries no value and changes no behaviour.
 */
@Retention(AnnotationRetention.BINARY)
annotation class ApiLevelMarker
