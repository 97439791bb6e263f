/*
 * Builds developer-feature objects from configuration values. Callers fill a FeatureConfig
 * subclass through its matching builder's chained setters, call build(), and pass the result to
 * create(). create() picks the concrete feature class from the config's sealed subclass and copies
 * title, description, default state and listeners onto it. Each builder owns a single config
 * instance, so repeated setter calls overwrite fields and build() always hands back that same
 * mutable object.
 */
package com.solvirel.app.features

import com.solvirel.app.build.BuildConfig
import unnamed.BrandFlavor

class DevFeatureFactory : IDevFeatureFactory {

    /**
     * Lets builders of different config types be handled through one type that yields the finished
     * config.
     */
    interface IFeatureConfigBuilder {
        fun build(): FeatureConfig
    }

    /**
     * The when covers every sealed subclass, so it needs no else branch. The unchecked cast to T
     * is erased at runtime, so requesting the wrong feature type compiles and fails with
     * ClassCastException only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : IDevFeature> create(config: FeatureConfig): T {
        return when (config) {
            is FeatureConfig.ToggleFeatureConfig -> createToggle(config)
            is FeatureConfig.ToggleWithTextFeatureConfig -> createToggleWithText(config)
            is FeatureConfig.ChoiceFeatureConfig -> createChoice(config)
            is FeatureConfig.ActionFeatureConfig -> createAction(config)
            is FeatureConfig.TextFeatureConfig -> createText(config)
        } as T
    }

    /**
     * Passes the shared fields to the constructor, then copies both state-listener settings;
     * onStateListener may be null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createToggle(config: FeatureConfig.ToggleFeatureConfig): DevFeatureToggle {
        return DevFeatureToggle(
            config.title,
            config.description,
            config.defaultState
        ).apply {
            onStateListener = config.onStateListener
            onStateListenerOverride = config.onStateListenerOverride
        }
    }

    /**
     * Same as the toggle path, plus the text hint in the constructor and a text-change listener
     * that may be null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createToggleWithText(config: FeatureConfig.ToggleWithTextFeatureConfig): DevFeatureToggleWithText {
        return DevFeatureToggleWithText(
            config.title,
            config.description,
            config.defaultState,
            config.textHint
        ).apply {
            onStateListener = config.onStateListener
            onStateListenerOverride = config.onStateListenerOverride
            onTextChange = config.textChangeListener
        }
    }

    /**
     * The choice list is passed on as given; an empty list is not rejected here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createChoice(config: FeatureConfig.ChoiceFeatureConfig): DevFeatureChoice {
        return DevFeatureChoice(
            config.title,
            config.description,
            config.defaultState,
            config.choices
        ).apply {
            onStateListener = config.onStateListener
            onStateListenerOverride = config.onStateListenerOverride
            choiceChangeListener = config.choiceChangeListener
        }
    }

    /**
     * The action listener is copied even when null; only ActionFeatureConfigBuilder.build checks
     * for a missing one.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createAction(config: FeatureConfig.ActionFeatureConfig): DevFeatureAction {
        return DevFeatureAction(
            config.title,
            config.description,
            config.defaultState
        ).apply {
            onStateListener = config.onStateListener
            onStateListenerOverride = config.onStateListenerOverride
            actionListener = config.actionListener
        }
    }

    /**
     * Takes both the hint and the action name in the constructor; its listener is
     * DevFeatureText.ActionListener, a different type from the action feature's.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createText(config: FeatureConfig.TextFeatureConfig): DevFeatureText {
        return DevFeatureText(
            config.title,
            config.description,
            config.defaultState,
            config.textHint,
            config.actionName
        ).apply {
            onStateListener = config.onStateListener
            onStateListenerOverride = config.onStateListenerOverride
            actionListener = config.actionListener
        }
    }

    /**
     * Fields are vars so builders can fill them after construction. No subclass forwards
     * onStateListenerOverride, so it always starts false and changes only through
     * setOnStateListenerOverride. Every subclass defaults to blank strings, Off and no listener,
     * which lets each builder create an empty config up front.
     */
    sealed class FeatureConfig(
        var title: String,
        var description: String,
        var defaultState: IDevFeature.State = IDevFeature.State.Off,
        var onStateListener: DevFeature.OnStateListener?,
        var onStateListenerOverride: Boolean = false
    ) {
        class ToggleFeatureConfig(
            title: String = "",
            description: String = "",
            defaultState: IDevFeature.State = IDevFeature.State.Off,
            onStateListener: DevFeature.OnStateListener? = null
        ) : FeatureConfig(title, description, defaultState, onStateListener)

        class ToggleWithTextFeatureConfig(
            title: String = "",
            description: String = "",
            defaultState: IDevFeature.State = IDevFeature.State.Off,
            onStateListener: DevFeature.OnStateListener? = null,
            var textHint: String = "",
            var textChangeListener: DevFeatureToggleWithText.OnTextChange? = null
        ) : FeatureConfig(title, description, defaultState, onStateListener)

        /**
         * choices defaults to an empty list until setChoices replaces it.
         */
        class ChoiceFeatureConfig(
            title: String = "",
            description: String = "",
            defaultState: IDevFeature.State = IDevFeature.State.Off,
            onStateListener: DevFeature.OnStateListener? = null,
            var choices: List<String> = listOf(),
            var choiceChangeListener: DevFeatureChoice.ChoiceChangeListener? = null
        ) : FeatureConfig(title, description, defaultState, onStateListener)

        class ActionFeatureConfig(
            title: String = "",
            description: String = "",
            defaultState: IDevFeature.State = IDevFeature.State.Off,
            onStateListener: DevFeature.OnStateListener? = null,
            var actionListener: DevFeatureAction.ActionListener? = null
        ) : FeatureConfig(title, description, defaultState, onStateListener)

        class TextFeatureConfig(
            title: String = "",
            description: String = "",
            defaultState: IDevFeature.State = IDevFeature.State.Off,
            onStateListener: DevFeature.OnStateListener? = null,
            var actionListener: DevFeatureText.ActionListener? = null,
            var textHint: String = "",
            var actionName: String = "",
        ) : FeatureConfig(title, description, defaultState, onStateListener)
    }

    /**
     * Shared setters write into the config from getFeatureConfig and return this. Their return
     * type is the base builder, so a chain must call subclass setters such as setChoices before
     * any shared setter, or cast back.
     */
    abstract class FeatureConfigBuilder<T : FeatureConfig>() : IFeatureConfigBuilder {

        /**
         * Must return the same instance on every call, since all setters and build read through
         * it.
         */
        abstract fun getFeatureConfig(): T

        fun setTitle(title: String): FeatureConfigBuilder<T> {
            getFeatureConfig().title = title
            return this
        }

        fun setDescription(description: String): FeatureConfigBuilder<T> {
            getFeatureConfig().description = description
            return this
        }

        /**
         * The first override is checked first and applies only on a PREMIUM flavor; the second
         * applies only on a DOCUMENTS flavor. Any other flavor, or a null override for the current
         * one, keeps defaultState. For example, with defaultState Off and only the second override
         * set to some state X, a DOCUMENTS build stores X and a PREMIUM build stores Off. The
         * flavor is read when this setter runs.
         */
        fun setDefaultState(defaultState: IDevFeature.State, everandDefaultStateOverride: IDevFeature.State? = null, solvirelDefaultStateOverride: IDevFeature.State? = null): FeatureConfigBuilder<T> {
            var defaultStateOverride: IDevFeature.State = defaultState
            if (everandDefaultStateOverride != null && BuildConfig.getBrandFlavor() == BrandFlavor.PREMIUM) {
                defaultStateOverride = everandDefaultStateOverride
            } else if (solvirelDefaultStateOverride != null && BuildConfig.getBrandFlavor() == BrandFlavor.DOCUMENTS) {
                defaultStateOverride = solvirelDefaultStateOverride
            }
            getFeatureConfig().defaultState = defaultStateOverride
            return this
        }

        fun setOnStateListener(onStateListener: DevFeature.OnStateListener): FeatureConfigBuilder<T> {
            getFeatureConfig().onStateListener = onStateListener
            return this
        }

        fun setOnStateListenerOverride(onStateListenerOverride: Boolean): FeatureConfigBuilder<T> {
            getFeatureConfig().onStateListenerOverride = onStateListenerOverride
            return this
        }

        /**
         * Returns the builder's own config, not a copy, so a later setter call on this builder
         * also changes a config already returned.
         */
        override fun build(): T {
            return getFeatureConfig()
        }
    }

    class ToggleFeatureConfigBuilder : FeatureConfigBuilder<FeatureConfig.ToggleFeatureConfig>() {
        /**
         * Created with the builder, so each builder starts from the config's defaults.
         */
        private val featureConfig = FeatureConfig.ToggleFeatureConfig()

        override fun getFeatureConfig() = featureConfig
    }

    class ToggleWithTextFeatureConfigBuilder : FeatureConfigBuilder<FeatureConfig.ToggleWithTextFeatureConfig>() {
        private val featureConfig = FeatureConfig.ToggleWithTextFeatureConfig()

        override fun getFeatureConfig() = featureConfig

        /**
         * Returns the concrete builder type, so it can still be chained with other subclass
         * setters.
         */
        fun setTextHint(textHint: String): ToggleWithTextFeatureConfigBuilder {
            getFeatureConfig().textHint = textHint
            return this
        }
    }

    class ChoiceFeatureConfigBuilder : FeatureConfigBuilder<FeatureConfig.ChoiceFeatureConfig>() {
        private val featureConfig = FeatureConfig.ChoiceFeatureConfig()

        override fun getFeatureConfig() = featureConfig

        fun setChoices(choices: List<String>): ChoiceFeatureConfigBuilder {
            getFeatureConfig().choices = choices
            return this
        }

        /**
         * Accepts null, unlike the action builders' listener setters, which clears any listener
         * set earlier.
         */
        fun setChoiceChangeListener(choiceChangeListener: DevFeatureChoice.ChoiceChangeListener?): ChoiceFeatureConfigBuilder {
            getFeatureConfig().choiceChangeListener = choiceChangeListener
            return this
        }
    }

    class ActionFeatureConfigBuilder : FeatureConfigBuilder<FeatureConfig.ActionFeatureConfig>() {
        private val featureConfig = FeatureConfig.ActionFeatureConfig()

        override fun getFeatureConfig() = featureConfig

        fun setActionListener(actionListener: DevFeatureAction.ActionListener): ActionFeatureConfigBuilder {
            getFeatureConfig().actionListener = actionListener
            return this
        }

        /**
         * A missing listener is passed to handleException rather than thrown here. Whether
         * building stops depends on that function; if it returns, the config is returned with a
         * null listener.
         */
        override fun build(): FeatureConfig.ActionFeatureConfig {
            if (getFeatureConfig().actionListener == null) {
                handleException(IllegalStateException("actionListener should not be null"))
            }

            return super.build()
        }
    }

    class TextFeatureConfigBuilder : FeatureConfigBuilder<FeatureConfig.TextFeatureConfig>() {
        private val featureConfig = FeatureConfig.TextFeatureConfig()

        override fun getFeatureConfig() = featureConfig

        fun setActionListener(actionListener: DevFeatureText.ActionListener): TextFeatureConfigBuilder {
            getFeatureConfig().actionListener = actionListener
            return this
        }

        /**
         * Writes the same textHint field that createText passes to the feature.
         */
        fun setTextInputHint(textHint: String): TextFeatureConfigBuilder {
            getFeatureConfig().textHint = textHint
            return this
        }

        fun setActionName(actionName: String): TextFeatureConfigBuilder {
            getFeatureConfig().actionName = actionName
            return this
        }

        /**
         * Same check as ActionFeatureConfigBuilder.build, applied to the DevFeatureText listener.
         */
        override fun build(): FeatureConfig.TextFeatureConfig {
            if (getFeatureConfig().actionListener == null) {
                handleException(IllegalStateException("actionListener should not be null"))
            }

            return super.build()
        }
    }
}
