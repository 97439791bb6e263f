/*
 * Immutable event holding one Annotation, with equality, hash and string form all taken from that
 * annotation, so two events with equal annotations are interchangeable in sets and maps.
 */
package unnamed;

import com.solvirel.dataia.room.model.Annotation;

public final class AnnotationUnDeletedEvent {
    public final Annotation annotation;

    public AnnotationUnDeletedEvent(Annotation annotation) {
        this.annotation = annotation;
    }

    @Override
    public final boolean equals(Object other) {
        // This is an identity shortcut; the instanceof test below also rejects null.
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnnotationUnDeletedEvent)) {
            return false;
        }
        AnnotationUnDeletedEvent annotationUnDeletedEvent = (AnnotationUnDeletedEvent) other;
        return this.annotation.equals(annotationUnDeletedEvent.annotation);
    }

    @Override
    public final int hashCode() {
        return this.annotation.hashCode();
    }

    @Override
    public final String toString() {
        return "AnnotationUnDeletedEvent(annotation=" + this.annotation + ')';
    }
}
