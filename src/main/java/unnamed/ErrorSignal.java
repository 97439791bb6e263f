package unnamed;

/**
 * What a StateSubject keeps in its value slot after it failed: the error it failed with.
 */
public final class ErrorSignal {
    public final Throwable error;

    public ErrorSignal(Throwable error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "ErrorSignal[" + error + "]";
    }
}
