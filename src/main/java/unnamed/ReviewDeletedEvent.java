package unnamed;

/** A review was deleted; userId is the id of the user who wrote it. */
public final class ReviewDeletedEvent {
    public final int userId;

    public ReviewDeletedEvent(int userId) {
        this.userId = userId;
    }
}
