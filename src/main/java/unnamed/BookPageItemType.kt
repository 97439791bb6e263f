package unnamed

import com.solvirel.app.reader0.docs.R

/**
 * The rows of the book page, in view-type order: BookPageContentAdapter uses the ordinal as the
 * view type of a fixed row (MODULE rows take the module delegates' types past values().size) and
 * inflates layoutId for every row but EMBEDDED_MESSAGE, which builds its own ComposeView.
 */
enum class BookPageItemType(@JvmField val layoutId: Int) {
    DUNNING_PROMO(R.layout.bookpage_promo),
    READ_FREE_PROMO(R.layout.bookpage_promo),
    MANUAL_TRANSITION_PROMO(R.layout.bookpage_promo),
    GENERAL_INFO(R.layout.bookpage_general_info),
    DIFFICULTY_INSTRUMENT(R.layout.fragment_bookpage_expanded_grid),
    TABLE_OF_CONTENTS(R.layout.bookpage_table_of_contents),
    EDITORS_NOTE(R.layout.bookpage_description),
    INTERESTS(R.layout.book_page_interests),
    PUBLISHER_SUMMARY(R.layout.bookpage_row_summary),
    VOLUMES_IN_SERIES(R.layout.bookpage_volumes),
    PODCAST_SERIES(R.layout.bookpage_document_list),
    REVIEWS(R.layout.fragment_bookpage_reviews),
    RATING_UP_DOWN(R.layout.bookpage_rating_up_down),
    RATING_STARS(R.layout.bookpage_rating_stars),
    CONTRIBUTORS(R.layout.fragment_bookpage_expanded_grid),
    LOADING_SPINNER(R.layout.bookpage_loading_spinner),
    CROSS_SELL_EDITION(R.layout.module_document_carousel),
    EMBEDDED_MESSAGE(0),
    MODULE(0),
}
