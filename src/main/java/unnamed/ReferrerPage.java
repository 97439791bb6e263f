/*
 * Document list page that records where the user came from. Each constructor matches one screen
 * type and fixes the referrer and source screen id that getReferrer and getSourceType report. Some
 * constructors read the referrer from the bundle and set the title, and for one kind also the
 * screen description, from bundle strings, using an empty string when a key is missing. The kind
 * field only records which constructor ran.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class ReferrerPage extends DocumentListPage {
    public final int $kind;

    public final ReferrerType referrer;
    public final ScreenId sourceType;

    /**
     * Kind 2, for described list screens: the arguments must carry a serializable referrer, or
     * requireNonNull throws. The title and description fall back to empty strings.
     */
    public ReferrerPage(final Bundle arguments, final DescribedListScreen screen) {
        super(screen, arguments);
        this.$kind = 2;
        this.referrer = (ReferrerType) Objects.requireNonNull(arguments.getSerializable("referrer"));
        this.sourceType = ScreenId.list_item;
        final String string = arguments.getString("title");
        this.setTitle(string != null ? string : "");
        final String string2 = arguments.getString("description");
        String s;
        if (string2 == null) {
            s = "";
        } else {
            s = string2;
        }
        // The description is written into the screen's own description holder, not onto the page.
        screen.description.update(s);
    }

    public ReferrerPage(final EndOfPreviewScreen screen, final Bundle bundle) {
        super(screen, bundle);
        this.$kind = 3;
        this.referrer = ReferrerType.REFERRER_END_OF_PREVIEW;
        this.sourceType = ScreenId.end_of_preview;
    }

    /**
     * Kinds 4 and 5 both report the end-of-reading referrer with an unknown source id; only
     * end-of-preview, kind 3, has its own source id.
     */
    public ReferrerPage(final EndOfReadingScreen screen, final Bundle bundle) {
        super(screen, bundle);
        this.$kind = 4;
        this.referrer = ReferrerType.REFERRER_END_OF_READING;
        this.sourceType = ScreenId.unknown;
    }

    public ReferrerPage(final EndOfReadingListScreen screen, final Bundle bundle) {
        super(screen, bundle);
        this.$kind = 5;
        this.referrer = ReferrerType.REFERRER_END_OF_READING;
        this.sourceType = ScreenId.unknown;
    }

    /**
     * Explore pages take their bundle from the screen. The thema_id value is added to the screen's
     * themaIds, and Bundle.getInt returns 0 for a missing key, so in that case 0 is added.
     */
    public ReferrerPage(final ExploreScreen screen) {
        super(screen, screen.arguments);
        this.$kind = 6;
        final Bundle k = screen.arguments;
        this.referrer = ReferrerType.REFERRER_EXPLORE_PAGE;
        this.sourceType = ScreenId.explore_page;
        final String string = k.getString("title");
        this.setTitle(string == null ? "" : string);
        final int int1 = k.getInt("thema_id");
        screen.themaIds.add(int1);
    }

    /**
     * Sets the title the same way as explore but records no id.
     */
    public ReferrerPage(final InterestListScreen screen) {
        super(screen, screen.arguments);
        this.$kind = 7;
        final Bundle k = screen.arguments;
        this.referrer = ReferrerType.REFERRER_INTEREST_LIST;
        this.sourceType = ScreenId.interest_list;
        final String string = k.getString("title");
        this.setTitle(string == null ? "" : string);
    }

    public ReferrerPage(final IssueArticlesScreen screen, final Bundle bundle) {
        super(screen, bundle);
        this.$kind = 8;
        this.referrer = ReferrerType.REFERRER_ISSUE_WITH_ARTICLES;
        this.sourceType = ScreenId.issue_cover_article;
    }

    public ReferrerPage(final PublicationScreen screen, final Bundle bundle) {
        super(screen, bundle);
        this.$kind = 9;
        this.referrer = ReferrerType.REFERRER_PUBLICATION;
        this.sourceType = ScreenId.publication;
    }

    public ReferrerPage(final ContributorDocumentsScreen screen, final Bundle bundle) {
        super(screen, bundle);
        // Kind numbers do not follow declaration order: this constructor uses 12, while recent
        // titles and series list use 10 and 11.
        this.$kind = 12;
        this.referrer = ReferrerType.REFERRER_CONTRIBUTOR_DOCUMENT_LIST;
        this.sourceType = ScreenId.user_document_list;
    }

    public ReferrerPage(final RecentTitlesScreen screen, final Bundle bundle) {
        super(screen, bundle);
        this.$kind = 10;
        this.referrer = ReferrerType.REFERRER_RECENT_TITLES;
        this.sourceType = ScreenId.recent_titles;
    }

    public ReferrerPage(final SeriesListScreen screen, final Bundle bundle) {
        super(screen, bundle);
        this.$kind = 11;
        this.referrer = ReferrerType.REFERRER_SERIES_LIST;
        this.sourceType = ScreenId.series_list;
    }

    public ReferrerPage(final BrowseScreen screen, final Bundle bundle) {
        super(screen, bundle);
        this.$kind = 0;
        this.referrer = ReferrerType.REFERRER_BROWSE;
        this.sourceType = ScreenId.browse;
    }

    /**
     * Kind 1 takes a DocumentListScreen instead of a DescribedListScreen; it reads the referrer
     * and title the same way as kind 2 but sets no description.
     */
    public ReferrerPage(final Bundle bundle, final DocumentListScreen screen) {
        super(screen, bundle);
        this.$kind = 1;
        this.referrer = (ReferrerType) Objects.requireNonNull(bundle.getSerializable("referrer"));
        this.sourceType = ScreenId.list_item;
        final String string = bundle.getString("title");
        this.setTitle(string == null ? "" : string);
    }

    @Override
    public final ReferrerType getReferrer() {
        // Every branch, default included, returns the same stored referrer, so a new kind needs no
        // case here.
        switch (this.$kind) {
            default:
                return this.referrer;
            case 0: return this.referrer;
            case 1: return this.referrer;
            case 2: return this.referrer;
            case 3: return this.referrer;
            case 4: return this.referrer;
            case 5: return this.referrer;
            case 6: return this.referrer;
            case 7: return this.referrer;
            case 8: return this.referrer;
            case 9: return this.referrer;
            case 10: return this.referrer;
            case 11: return this.referrer;
            case 12: return this.referrer;
        }
    }

    @Override
    public final ScreenId getSourceType() {
        // As with getReferrer, every branch returns the one stored source id.
        switch (this.$kind) {
            default:
                return this.sourceType;
            case 0: return this.sourceType;
            case 1: return this.sourceType;
            case 2: return this.sourceType;
            case 3: return this.sourceType;
            case 4: return this.sourceType;
            case 5: return this.sourceType;
            case 6: return this.sourceType;
            case 7: return this.sourceType;
            case 8: return this.sourceType;
            case 9: return this.sourceType;
            case 10: return this.sourceType;
            case 11: return this.sourceType;
            case 12: return this.sourceType;
        }
    }
}
