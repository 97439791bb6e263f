package unnamed;

import com.solvirel.api.models.legacy.ReviewLegacy;

import java.util.ArrayList;

/**
 * The reviews one reviews list shows, shared by its adapters: storage holds them in list order,
 * finished tells that the server has no more pages.
 */
public final class ReviewsDataSource {
    public final ArrayList<ReviewLegacy> storage = new ArrayList<>();
    public boolean finished;
}
