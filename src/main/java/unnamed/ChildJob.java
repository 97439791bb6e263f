package unnamed;

public interface ChildJob extends ReleasableHandle {
    JobElement getParent();

    /**
     * Receives the failure cause of a child job.
     */
    boolean childCancelled(Throwable cause);
}
