/*
 * Variance labels: IN and OUT print their keywords, and INV has no label text.
 */
package unnamed;

public enum Direction
{
    IN("in"), OUT("out"), INV("");

    public final String label;

    private Direction(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
