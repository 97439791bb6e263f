package unnamed

/**
 * The outcome of fetching annotations; a failed fetch is a [FAILURE].
 */
abstract class AnnotationFetchResult
