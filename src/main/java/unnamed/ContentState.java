package unnamed;

/**
 * The states a {@link component.ContentStateView} can show. The ordinals are the values of the
 * view's {@code state} XML attribute (ContentStateView reads it with {@code values()[int]}), so the
 * constants must stay in this order and the attribute's enum values must follow it.
 */
public enum ContentState {
    /** Content is shown and the state view is gone. */
    OK_HIDDEN,
    /** The state view is shown with nothing in it. */
    OK_VISIBLE,
    LOADING,
    EMPTY,
    OFFLINE,
    CONNECTION_ERROR,
    GENERIC_ERROR,
    MAINTENANCE_ERROR
}
