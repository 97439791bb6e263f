package unnamed

import com.solvirel.app.library.LibraryTabFragment
import com.solvirel.app.ui.ContentOpener

/** Carries out the library tab view model's events on the screen: opening a title. */
class LibraryEventHandler(@JvmField val site: Int, private val fragment: LibraryTabFragment) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        if (event is LibraryTabViewModel.Event.OpenDocuments) {
            fragment.viewModel.consumed()
            val activity = fragment.activity ?: return Unit
            val document = event.documents.firstOrNull() ?: return Unit
            ContentOpener.Builder.from(activity).document(document).referrer(ModuleReferrer.saved.name).open()
        }
        return Unit
    }
}
