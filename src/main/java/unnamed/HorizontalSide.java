/*
 * Two horizontal sides, LEFT at ordinal 0 and RIGHT at ordinal 1.
 */
package unnamed;

public enum HorizontalSide {
    LEFT,
    RIGHT;

    private HorizontalSide() {
    }
}
