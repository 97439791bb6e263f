/*
 * UI component kinds, each carrying the lowercase label string stored in label.
 */
package unnamed;

public enum ComponentType {
    BANNER("banner"),
    BUTTON("button"),
    MODAL("modal"),
    SCREEN("screen"),
    TEXT("text");

    public final String label;

    private ComponentType(String label) {
        this.label = label;
    }
}
