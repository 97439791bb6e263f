/*
 * Receiver of keyed values. put, putClassLiteral and putEnum take a TransitionKey with a value,
 * while openAnnotation and openArray return nested sinks.
 */
package unnamed;

public interface PageSink {
    PageSink openAnnotation(ClassIdentifier classId, TransitionKey transitionKey);

    void put(TransitionKey transitionKey, Object obj);

    void finish();

    void putClassLiteral(TransitionKey transitionKey, ArrayType arrayType);

    ElementSink openArray(TransitionKey transitionKey);

    void putEnum(TransitionKey transitionKey, ClassIdentifier classId, TransitionKey transitionKey2);
}
