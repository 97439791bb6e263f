package unnamed;

/**
 * Something that can be offered an element; offer reports whether the element was taken.
 */
public interface OfferableQueue {
    boolean offer(Object o);
}
