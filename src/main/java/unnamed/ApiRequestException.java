/*
 * Checked exception that carries a FailureInformation in a public field and uses its string form
 * for both the message and toString.
 */
package unnamed;

public final class ApiRequestException extends Exception {
    public final FailureInformation failureInformation;

    public ApiRequestException(FailureInformation failureInformation) {
        // Calls toString on the argument, so a null failureInformation throws NullPointerException
        // here.
        super(failureInformation.toString());
        this.failureInformation = failureInformation;
    }

    @Override
    public final String toString() {
        return "ApiRequestError{failureInformation=" + this.failureInformation + "}";
    }
}
