/*
 * ErrorBase subclass that passes a message, a cause and an int code upward.
 */
package unnamed;

public final class ErrorWithCode extends ErrorBase {
    public ErrorWithCode(String str, Exception exception, int i) {
        super(str, exception, i);
    }
}
