package com.solvirel.app.features

/**
 * A Dev Feature with a text field and a button named actionName: the button hands the entered
 * text to the action listener.
 */
class DevFeatureText(
    title: String,
    description: String,
    defaultState: IDevFeature.State,
    val textHint: String,
    val actionName: String
) : DevFeature(title, description, defaultState) {

    var actionListener: ActionListener? = null

    /**
     * Without a listener the text is dropped.
     */
    fun perform(text: String) {
        actionListener?.onAction(this, text)
    }

    interface ActionListener {
        fun onAction(feature: DevFeatureText, text: String)
    }
}
