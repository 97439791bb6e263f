package unnamed;

/**
 * Exposes the book action type of an item.
 */
public interface TypedItem {
    BookActionType getType();
}
