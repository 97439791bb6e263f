/*
 * Immutable holder for a single string tag set at construction.
 */
package unnamed;

public final class TagHolder {
    public final String tag;

    public TagHolder(String tag) {
        super();
        this.tag = tag;
    }
}
