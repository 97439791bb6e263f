package unnamed

import com.solvirel.app.library.LibraryTabFragment

/** Reloads the library tab's saved titles (run on BackgroundTasks). */
class LoadTitlesTask(private val fragment: LibraryTabFragment) : Runnable {
    override fun run() {
        fragment.titlesLoader.loadContent()
    }
}
