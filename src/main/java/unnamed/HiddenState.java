/*
 * Value type for the hidden visibility state, with a shared HIDDEN instance.
 */
package unnamed;

public final class HiddenState extends VisibilityState {
    public static final HiddenState HIDDEN = new HiddenState(0);

    public HiddenState(int value) {
        super(value);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        else {
            // Any HiddenState equals any other, whatever value it was built with, so hashCode
            // returns a constant to match.
            if (!(other instanceof HiddenState)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        return -108157846;
    }

    @Override
    public String toString() {
        return "Hidden";
    }
}
