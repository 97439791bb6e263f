/*
 * Failed annotation fetch result carrying an optional message and exception.
 */
package unnamed

data class FAILURE(val message: String?, val exception: Exception?) :
    AnnotationFetchResult()
