package com.solvirel.app.features

/**
 * This class represents a single Dev Feature and controls all logic around it.
 * See {@link DevFeatureChoice} for when a Dev Feature has more than two choices.
 */
open class DevFeature(override val title: String, override val description: String, override val defaultState: IDevFeature.Default) : IDevFeature {

    /**
     * Specifies whether or not this Dev Feature should show up.
     */
    override var isVisible: Boolean = true

    var buildProvider: BuildProvider? = null
    var onStateListener: OnStateListener? = null
    var resetListener: ResetListener? = null

    var isOnTemporary: Boolean? = null
    var onStateListenerOverride: Boolean = false

    override fun isModifiable(): Boolean {
        return defaultState !== IDevFeature.Default.RELEASE
    }

    override fun isOn(): Boolean {
        return when {
            // A temporary value overrides both the listener and the build default, even when it is
            // false.
            isOnTemporary != null -> isOnTemporary == true
            onStateListener != null -> onStateListener!!.isOn(this)
            else -> isOnByDefault()
        }
    }

    // Falls back to "OFF" when no build provider is set.
    fun isOnByDefault(): Boolean {
        val type = buildProvider?.getCurrentBuildType() ?: "OFF"
        // valueOf throws IllegalArgumentException when the build type names no Default constant.
        return defaultState.includes(IDevFeature.Default.valueOf(type))
    }

    override fun reset() {
        // The temporary value is cleared only after both reads, so while it is set both return it
        // and onChanged is not called.
        val previous = isOn()
        resetListener?.onReset(this)
        val current = isOn()
        if (previous != current) {
            onStateListener?.onChanged(this, isOn())
        }
        isOnTemporary = null
    }

    override fun setOn(on: Boolean) {
        // Nothing is stored here, so the listener must persist the new state. Without one, this
        // call has no effect.
        if (isOn() != on) {
            onStateListener?.onChanged(this, on)
        }
    }

    /**
     * Returns the title in upper case.
     */
    override fun toString(): String {
        return title.uppercase()
    }

    interface OnStateListener {
        fun isOn(feature: IDevFeature): Boolean = false
        fun onChanged(feature: IDevFeature, isOn: Boolean) {}
    }

    interface ResetListener {
        fun onReset(feature: IDevFeature)
    }

    interface BuildProvider {
        fun getCurrentBuildType(): String
    }
}
