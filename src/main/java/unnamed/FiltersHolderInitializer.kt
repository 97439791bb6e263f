package unnamed

import com.solvirel.app.library.LibraryTabFragment

/** Creates the library tab's FilterHolder on first use (the fragment's filtersHolder lazy). */
class FiltersHolderInitializer(@JvmField val site: Int, private val fragment: LibraryTabFragment) : () -> FilterHolder {
    override fun invoke(): FilterHolder = FilterHolder(fragment)
}
