/*
 * Lets a caller ask whether something is in a checked state.
 */
package unnamed;

public interface Checkable3 {
    boolean isChecked();
}
