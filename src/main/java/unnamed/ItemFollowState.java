/*
 * Enum whose only constant is ITEM_IS_FOLLOWED.
 */
package unnamed;

public enum ItemFollowState {
    ITEM_IS_FOLLOWED
}
