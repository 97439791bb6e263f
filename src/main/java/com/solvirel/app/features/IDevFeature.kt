/*
 * Describes a dev feature: its title, description and on/off state, whether it can be changed or
 * shown, and reset. State ranks build types so that each later state also covers every build type
 * of the states listed before it.
 */
package com.solvirel.app.features

interface IDevFeature {
    enum class BuildType {
        debug,
        debuggbp,
        qa,
        qagbp,
        alpha,
        beta,
        internal,
        release
    }

    sealed class State constructor(val buildTypes: List<BuildType>, val overrideStates: List<State>) {
        /**
         * Checks the state's own build types and then those of its override states, one level
         * deep. For example, Qa.includes(debug) is true through Debug, Alpha.includes(release) is
         * false, and Off includes nothing.
         */
        fun includes(buildType: BuildType): Boolean {
            if (buildTypes.any { it == buildType }) {
                return true
            }
            return overrideStates.any { overrideState ->
                overrideState.buildTypes.any { overrideBuildType ->
                    overrideBuildType == buildType
                }
            }
        }
        data object Off : State(buildTypes = emptyList(), overrideStates = emptyList())
        data object Debug : State(buildTypes = listOf(BuildType.debug, BuildType.debuggbp), overrideStates = listOf(Off))
        data object Qa : State(buildTypes = listOf(BuildType.qa, BuildType.qagbp), overrideStates = listOf(Debug, Off))
        data object Alpha : State(buildTypes = listOf(BuildType.alpha), overrideStates = listOf(Qa, Debug, Off))
        data object Beta : State(buildTypes = listOf(BuildType.beta), overrideStates = listOf(Alpha, Qa, Debug, Off))
        data object Internal : State(buildTypes = listOf(BuildType.internal), overrideStates = listOf(Beta, Alpha, Qa, Debug, Off))
        data object Release : State(buildTypes = listOf(BuildType.release), overrideStates = listOf(Internal, Beta, Alpha, Qa, Debug, Off))
    }
    val title: String
    val description: String

    val defaultState: State
    val isModifiable: Boolean
    var isVisible: Boolean

    fun reset()

    var isOn: Boolean
}
