/*
 * Checked exception type with no members of its own, so callers must declare or catch it.
 */
package unnamed;

public final class UnexpectedStateException extends Exception {
}
