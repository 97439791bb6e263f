/*
 * Immutable pair of two DrawableResource values that passes 11 to the TaggedItem constructor.
 */
package unnamed;

public final class DrawableResourcePair extends TaggedItem {
    public final DrawableResource first;
    public final DrawableResource second;

    public DrawableResourcePair(DrawableResource first, DrawableResource second) {
        super(11);
        this.first = first;
        this.second = second;
    }
}
