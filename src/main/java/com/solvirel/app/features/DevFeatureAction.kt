package com.solvirel.app.features

/**
 * A Dev Feature that runs something when it is triggered (a button in the dev settings screen)
 * rather than holding a state of its own.
 */
class DevFeatureAction(
    title: String,
    description: String,
    defaultState: IDevFeature.State
) : DevFeature(title, description, defaultState) {

    var actionListener: ActionListener? = null

    /**
     * Without a listener nothing happens.
     */
    fun perform() {
        actionListener?.onAction(this)
    }

    interface ActionListener {
        fun onAction(feature: DevFeatureAction)
    }
}
