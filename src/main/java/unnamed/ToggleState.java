/*
 * Mutable holder for a count and two flags, which start at zero and false.
 */
package unnamed;

public final class ToggleState {
    public int count;
    public boolean isPending;
    public boolean isActive;

    public ToggleState() {
        this.count = 0;
        this.isPending = false;
        this.isActive = false;
    }
}
