package unnamed;

/** Base of error states such as DataErrorInstance. */
public abstract class ErrorState {
}
