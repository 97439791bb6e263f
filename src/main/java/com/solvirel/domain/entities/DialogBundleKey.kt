package com.solvirel.domain.entities

/**
 * The keys of a dialog's arguments bundle: the texts a dialog fragment shows (the same keys
 * DefaultFormDialog reads) and the registry key of the presenter that drives it.
 */
enum class DialogBundleKey(val key: String) {
    PRESENTER("PRESENTER_KEY"),
    TITLE("TITLE_STR"),
    BODY("MSG_STR"),
    POSITIVE_TEXT("POSITIVE_MSG_STR"),
    NEUTRAL_TEXT("NEUTRAL_MSG_STR"),
    NEGATIVE_TEXT("NEGATIVE_MSG_STR"),
    CANCELABLE("CANCELLABLE"),
    FORM_CONTENTS("FORM_PREFILLED_CONTENT"),
    EXIT_DIALOG_TYPE("exit_dialog_type"),
}
