package com.solvirel.app.features

/**
 * An on/off Dev Feature that also carries a free text value (for example an override URL). The
 * text is kept by the onTextChange listener; without one it is empty and changes are dropped.
 */
class DevFeatureToggleWithText(
    title: String,
    description: String,
    defaultState: IDevFeature.State,
    val textHint: String
) : DevFeature(title, description, defaultState) {

    var onTextChange: OnTextChange? = null

    val text: String
        get() = onTextChange?.onGetText() ?: ""

    /**
     * Setting the current text again does nothing.
     */
    fun setText(newText: String) {
        if (newText != text) {
            onTextChange?.onTextChanged(newText)
        }
    }

    override fun toString(): String {
        return super.toString() + "{text=" + text + "}"
    }

    interface OnTextChange {
        fun onGetText(): String = ""
        fun onTextChanged(text: String) {}
    }
}
