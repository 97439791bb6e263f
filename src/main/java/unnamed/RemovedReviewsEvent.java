package unnamed;

import java.util.List;

/** Posted when the reviews screen closes: the user ids of the reviews deleted while it was open. */
public final class RemovedReviewsEvent {
    public final List<Integer> userIds;

    public RemovedReviewsEvent(List<Integer> userIds) {
        this.userIds = userIds;
    }
}
