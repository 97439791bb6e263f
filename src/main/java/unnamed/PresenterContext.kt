package unnamed

import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter

/** What a dialog presenter is built with: the activity it shows over. */
typealias PresenterContext = SolvirelDialogPresenter.ContextProvider
