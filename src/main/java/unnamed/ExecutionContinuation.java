/*
 * Holds the resume state for a suspended AnnotationRepository.execute call and calls execute again
 * with itself when resumed.
 */
package unnamed;

public final class ExecutionContinuation extends ContinuationImpl3 {
    public int savedValue;
    public boolean flag;
    public Object result;
    public int state;
    public final AnnotationRepository repository;

    public ExecutionContinuation(AnnotationRepository annotationRepository, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.repository = annotationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Passes 0 and null for the other arguments and returns the call's result as is.
        return this.repository.execute(0, null, this);
    }
}
