package com.solvirel.app.features

/**
 * This class represents a single Dev Feature and controls all logic around it.
 * See {@link DevFeatureChoice} for when a Dev Feature has more than two choices.
 */
open class DevFeature(override val title: String, override val description: String, override val defaultState: IDevFeature.State) : IDevFeature {

    /**
     * Specifies whether or not this Dev Feature should show up.
     */
    override var isVisible: Boolean = true

    var buildProvider: BuildProvider? = null
    var onStateListener: OnStateListener? = null
    var resetListener: ResetListener? = null

    var isOnTemporary: Boolean? = null
    var onStateListenerOverride: Boolean = false

    override val isModifiable: Boolean
        get() = defaultState !== IDevFeature.State.Release

    override var isOn: Boolean
        get() = when {
            // A temporary value overrides both the listener and the build default, even when it is
            // false.
            isOnTemporary != null -> isOnTemporary == true
            onStateListener != null -> onStateListener!!.isOn(this)
            else -> isOnByDefault()
        }
        set(on) = changeState(on)

    // Falls back to "OFF" when no build provider is set.
    fun isOnByDefault(): Boolean {
        val type = buildProvider?.getCurrentBuildType() ?: "OFF"
        // A build type that names no BuildType constant (such as "OFF") counts as off.
        return IDevFeature.BuildType.values().firstOrNull { it.name == type }?.let { defaultState.includes(it) } ?: false
    }

    override fun reset() {
        // The temporary value is cleared only after both reads, so while it is set both return it
        // and onChanged is not called.
        val previous = isOn
        resetListener?.onReset(this)
        val current = isOn
        if (previous != current) {
            onStateListener?.onChanged(this, isOn)
        }
        isOnTemporary = null
    }

    private fun changeState(on: Boolean) {
        // Nothing is stored here, so the listener must persist the new state. Without one, this
        // call has no effect.
        if (isOn != on) {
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
