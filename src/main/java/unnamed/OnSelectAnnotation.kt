/*
 * Wraps a selected document annotation as an AnnotationAction.
 */
package unnamed

public data class OnSelectAnnotation(
    val annotation: DocumentAnnotation,
) : AnnotationAction
