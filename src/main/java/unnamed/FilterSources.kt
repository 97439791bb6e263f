/*
 * Turns the saved library filters into filter entries by running an ordered list of builders.
 * create assembles the builders once; every build call runs all of them against the same selected
 * list. The entries come out in builder order and are new objects each time. An option counts as
 * picked when the saved list contains its filter.
 */
package unnamed

import com.solvirel.app.SolvirelApp
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.reader0.docs.R
import filters.LibraryFilter

/**
 * The filter entries the library offers, each built fresh from the saved filters: the content
 * types, the availability (premium builds only), downloaded only and hide finished titles.
 */
class FilterSources private constructor(private val builders: List<(List<LibraryFilter>) -> FilterEntry>) {

    /**
     * Gives one entry per builder, in order; an empty selected list yields every option unpicked.
     */
    fun build(selected: List<LibraryFilter>): List<FilterEntry> = builders.map { it(selected) }

    companion object {
        /**
         * Falls back to the given text when reading the string resource throws a RuntimeException.
         */
        private fun text(res: Int, fallback: String): String =
            try {
                SolvirelApp.instance.getString(res)
            } catch (e: RuntimeException) {
                fallback
            }

        /**
         * Key and value are both the filter's name; duplicates in selected change nothing.
         */
        private fun option(filter: LibraryFilter, label: String, selected: List<LibraryFilter>) =
            FilterOption(filter.name, label, filter.name, selected.contains(filter))

        @JvmStatic
        fun create(): FilterSources {
            val builders = ArrayList<(List<LibraryFilter>) -> FilterEntry>()
            builders.add { selected ->
                FormatsFilter(
                    "Formats",
                    listOf(
                        option(LibraryFilter.BOOKS, "Books", selected),
                        option(LibraryFilter.AUDIOBOOKS, "Audiobooks", selected),
                        option(LibraryFilter.DOCUMENTS, "Documents", selected),
                        option(LibraryFilter.PODCASTS, "Podcasts", selected),
                    ),
                )
            }
            // Non-premium builds get three builders, so build returns three entries instead of
            // four.
            if (BuildConfig.isPremium()) {
                builders.add { selected ->
                    AvailabilityFilter(
                        "Availability",
                        listOf(
                            option(LibraryFilter.LOCKED, "Locked", selected),
                            option(LibraryFilter.UNLOCKED, "Unlocked", selected),
                        ),
                    )
                }
            }
            builders.add { selected -> option(LibraryFilter.DOWNLOADED, text(R.string.mylibrary_go_to_downloads, "Downloaded"), selected) }
            builders.add { selected -> option(LibraryFilter.HIDE_FINISHED_TITLES, "Hide finished titles", selected) }
            return FilterSources(builders)
        }
    }
}
