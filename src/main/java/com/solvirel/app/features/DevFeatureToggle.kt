package com.solvirel.app.features

/**
 * A Dev Feature that is simply on or off; see {@link DevFeature} for where its state comes from.
 */
class DevFeatureToggle(
    title: String,
    description: String,
    defaultState: IDevFeature.State
) : DevFeature(title, description, defaultState)
