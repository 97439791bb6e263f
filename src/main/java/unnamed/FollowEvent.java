package unnamed;

/**
 * EventBus event posted after the signed-in user follows or unfollows someone; screens that show
 * the user's own follow lists (the account page) refetch on it.
 */
public final class FollowEvent {
}
