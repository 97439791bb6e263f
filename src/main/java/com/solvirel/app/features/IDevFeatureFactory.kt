package com.solvirel.app.features

/**
 * Builds a Dev Feature of the kind the config describes.
 */
interface IDevFeatureFactory {
    fun <T : IDevFeature> create(config: DevFeatureFactory.FeatureConfig): T
}
