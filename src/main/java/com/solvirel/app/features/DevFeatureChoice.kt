package com.solvirel.app.features

/*
 * This class represents a single Dev Feature where there are multiple choices (i.e. more than two).
 */
class DevFeatureChoice(
    title: String,
    description: String,
    defaultState: IDevFeature.State,
    val choices: List<String>
) : DevFeature(title, description, defaultState) {

    // Empty when no listener is set.
    val choice: String
        get() = choiceChangeListener?.onGetChoice() ?: ""

    override fun reset() {
        // Captured before the base reset so that only a real change of choice is reported.
        val previous = choice
        super.reset()
        val current = choice
        if (previous != current) {
            choiceChangeListener?.onChanged(current)
        }
    }

    fun setChoice(newChoice: String) {
        // Only notifies, so the listener must store the choice. Setting the current choice again
        // does nothing.
        if (newChoice != choice) {
            choiceChangeListener?.onChanged(newChoice)
        }
    }

    /**
     * Appends the current choice to the Dev Feature toString.
     */
    override fun toString(): String {
        return super.toString() + "{choice=" + choice + "}"
    }

    interface ChoiceChangeListener {
        fun defaultChoice(): String {
            return ""
        }

        fun onGetChoice(): String {
            return ""
        }

        fun onChanged(choice: String) {}
    }


    var choiceChangeListener: ChoiceChangeListener? = null
}
