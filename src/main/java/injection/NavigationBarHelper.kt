package injection

import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import java.util.UUID
import usecases.CaseToViewAlertDialog

/**
 * The registry of live dialog presenters. Every presenter registers itself when it is built: it is
 * given its use cases here and a key, which its dialog fragment carries in its arguments to find it
 * again (also after being recreated). The dialog unregisters it when it closes for good.
 */
class NavigationBarHelper private constructor() {
    private val presenters = LinkedHashMap<String, SolvirelDialogPresenter>()

    @Synchronized
    fun register(presenter: SolvirelDialogPresenter) {
        presenter.caseToViewAlertDialog = CaseToViewAlertDialog()
        presenters[UUID.randomUUID().toString()] = presenter
    }

    /** [presenter]'s key, or null when it is not (or no longer) registered. */
    @Synchronized
    fun keyOf(presenter: SolvirelDialogPresenter): String? = presenters.entries.firstOrNull { it.value === presenter }?.key

    /** The registered presenter of [key], or null. */
    @Synchronized
    fun find(key: String?): SolvirelDialogPresenter? = key?.let { presenters[it] }

    @Synchronized
    fun unregister(presenter: SolvirelDialogPresenter) {
        presenters.values.removeAll { it === presenter }
    }

    companion object {
        private val instance = NavigationBarHelper()

        @JvmStatic
        fun getInstance(): NavigationBarHelper = instance
    }
}
