/*
 * Declares four job states in the order NONE, QUEUED, IN_PROGRESS, COMPLETED.
 */
package unnamed;

public enum JobStatus {
    NONE,
    QUEUED,
    IN_PROGRESS,
    COMPLETED;
}
