/*
 * OperationResult subclass that passes its four constructor arguments unchanged to its parent.
 */
package unnamed;

public final class ErrorResult extends OperationResult {
    public ErrorResult(boolean z, int i, Throwable th, int i2) {
        super(z, i, th, i2);
    }
}
