package unnamed;

/**
 * Where a follow-magazines tap came from. Its one user, FollowMagazinesClickListener, takes it
 * in a constructor and does not keep it, so it holds nothing.
 */
public interface ClickSource {
}
