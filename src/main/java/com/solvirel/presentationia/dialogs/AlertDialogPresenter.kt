package com.solvirel.presentationia.dialogs

/**
 * A plain alert: its texts come from its arguments (TITLE_STR, MSG_STR, POSITIVE_MSG_STR) or else
 * from the alert posted to CaseToViewAlertDialog; nothing happens on its button but closing it.
 */
class AlertDialogPresenter(contextProvider: ContextProvider) : SolvirelDialogPresenter.AlertDialog(contextProvider)
