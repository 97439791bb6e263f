package unnamed;

import com.solvirel.api.models.ContributionCounts;

/**
 * Converts contribution counts between the API model and the stored model, role by role.
 */
public abstract class ContributionCountsMapper {

    public static com.solvirel.dataia.room.model.ContributionCounts toRoomModel(ContributionCounts counts) {
        return new com.solvirel.dataia.room.model.ContributionCounts(counts.getAuthor(), counts.getNarrator(),
                counts.getPublisher(), counts.getTranslator());
    }

    public static ContributionCounts toContributionCountsLegacy(com.solvirel.dataia.room.model.ContributionCounts counts) {
        return new ContributionCounts(counts.getAuthor(), counts.getNarrator(), counts.getPublisher(), counts.getTranslator());
    }
}
