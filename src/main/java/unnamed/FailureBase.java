package unnamed;

/** Base of failure values such as DefaultFailure. */
public abstract class FailureBase {
}
