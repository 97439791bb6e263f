/*
 * Converts user records between the UserLegacy model and the User model in both directions. The
 * nested editorial blurb and contribution counts are converted by toData and
 * ContributionCountsMapper, and a null nested value stays null. The trip back does not carry every
 * field, so converting there and back loses data.
 */
package unnamed;

import com.solvirel.api.models.ContributionCounts;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.dataia.room.model.EditorialBlurb;
import com.solvirel.dataia.room.model.User;

public abstract class UserMapper {

    private static final EditorialBlurb toData(final TextCardContent content) {
        // Copies title, description, header and footer, in that order, into the EditorialBlurb
        // constructor.
        return new EditorialBlurb(content.getTitle(), content.getDescription(), content.getHeader(), content.getFooter());
    }

    public static final User toRoomModel(final UserLegacy userlegacy) {
        final String about = userlegacy.getAbout();
        // Primitive counts and flags from the legacy model are boxed for the User constructor, so
        // these converted values are never null.
        final int collectionsCount = userlegacy.getCollectionsCount();
        final Integer firstDocId = userlegacy.getFirstDocId();
        final boolean hasProfileImage = userlegacy.getHasProfileImage();
        final Boolean verified = userlegacy.isVerified();
        final String name = userlegacy.getName();
        final TextCardContent editorialBlurb = userlegacy.getEditorialBlurb();
        // A missing blurb stays null instead of producing an empty EditorialBlurb.
        final EditorialBlurb blurb = (editorialBlurb != null) ? toData(editorialBlurb) : null;
        final String primaryContributionType = userlegacy.getPrimaryContributionType();
        final ContributionCounts contributionCounts = userlegacy.getContributionCounts();
        final com.solvirel.dataia.room.model.ContributionCounts counts = (contributionCounts != null)
                ? ContributionCountsMapper.toRoomModel(contributionCounts) : null;
        final String profileImageColor = userlegacy.getProfileImageColor();
        final String profileImageText = userlegacy.getProfileImageText();
        final int publishedCount = userlegacy.getPublishedCount();
        final int serverId = userlegacy.getServerId();
        final String username = userlegacy.getUsername();
        // Positional arguments must match the User constructor order exactly; the local id stays null.
        return new User(null, about, Integer.valueOf(collectionsCount), firstDocId,
                Boolean.valueOf(hasProfileImage), verified, name, primaryContributionType, counts,
                profileImageColor, profileImageText, Integer.valueOf(publishedCount),
                Integer.valueOf(serverId), username, blurb);
    }

    /**
     * Builds a UserLegacy from a User; the User's editorial blurb is not read, so it is lost in
     * this direction.
     */
    public static final UserLegacy toUserLegacy(final User user) {
        final String about = user.getAbout();
        final Integer collectionsCount = user.getCollectionsCount();
        final Integer firstDocId = user.getFirstDocId();
        final Boolean hasProfileImage = user.getHasProfileImage();
        final Integer serverId = user.getServerId();
        final Boolean verified = user.isVerified();
        final String name = user.getName();
        final String primaryContributionType = user.getPrimaryContributionType();
        final com.solvirel.dataia.room.model.ContributionCounts contributionCounts = user.getContributionCounts();
        // Counts are converted only when present; a null stays null in the legacy record.
        final ContributionCounts contributionCountsLegacy = (contributionCounts != null)
                ? ContributionCountsMapper.toContributionCountsLegacy(contributionCounts) : null;
        final String profileImageColor = user.getProfileImageColor();
        final String profileImageText = user.getProfileImageText();
        final Integer publishedCount = user.getPublishedCount();
        final String username = user.getUsername();
        // Nullable User values are unboxed with fallbacks: a null collectionsCount, serverId or
        // publishedCount becomes 0, and a null hasProfileImage becomes false. The remaining slots
        // get fixed null, 0 and false values, and verified passes through as a possibly null
        // Boolean.
        return new UserLegacy(about, null, (collectionsCount != null) ? collectionsCount.intValue() : 0, 0, false,
                null, null, null, firstDocId, (hasProfileImage != null) ? hasProfileImage.booleanValue() : false,
                (serverId != null) ? serverId.intValue() : 0, verified, name, primaryContributionType,
                contributionCountsLegacy, profileImageColor, profileImageText,
                (publishedCount != null) ? publishedCount.intValue() : 0, 0, username, 262298, null);
    }
}
