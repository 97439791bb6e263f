package unnamed;

/** Base of resources that carry a type tag (DrawableResource passes 11). */
public abstract class TypedResource {
    public final int tag;

    public TypedResource(int tag) {
        this.tag = tag;
    }
}
