package unnamed;

/** Base of items that carry a tag (DrawableResourcePair passes 11). */
public abstract class TaggedItem {
    public final int tag;

    public TaggedItem(int tag) {
        this.tag = tag;
    }
}
