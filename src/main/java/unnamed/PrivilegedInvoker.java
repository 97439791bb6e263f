/*
 * Wraps ReflectiveAccess.obtain as a PrivilegedExceptionAction, which can be passed to
 * AccessController.doPrivileged.
 */
package unnamed;

import java.security.PrivilegedExceptionAction;

public final class PrivilegedInvoker implements PrivilegedExceptionAction {
    @Override
    public final Object run() throws IllegalAccessException {
        return ReflectiveAccess.obtain();
    }
}
