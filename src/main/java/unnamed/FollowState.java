/*
 * Two states, FOLLOWED and UNFOLLOWED, with ordinals 0 and 1.
 */
package unnamed;

public enum FollowState {
    FOLLOWED,

    UNFOLLOWED;

    FollowState() {
    }
}
