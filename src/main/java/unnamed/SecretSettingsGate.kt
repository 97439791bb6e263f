/*
 * Opens the secret settings screen once every SecretGesture entry has been entered in ordinal
 * order, ending with LONG_PRESS_NOTIFICATIONS_BG. Progress lives in a companion field, so all
 * instances share it.
 */
package unnamed

import com.solvirel.domain.entities.NavigationDestinations

class SecretSettingsGate(
    val navigator: AppNavigator,
    coroutineContext: CaseDispatchers,
) : UseCaseBase(coroutineContext), SecretSettingsCase {
    val cachedResult = CaseResults.of(IdleState.DEFAULT)

    // region UseCaseBase
    val caseName = "CaseToNavigateSettings"
    override val tag get() = caseName

    override suspend fun execute(input: SecretGesture): Any {
        return handleTapSequence(input)
    }

    override val errorResult: Any get() = cachedResult

    companion object {
        // Counts gestures entered in enum order; a completed sequence opens the secret settings.
        @JvmField
        var tapSequenceIndex = 0
    }

    suspend fun handleTapSequence(gesture: SecretGesture): Any {
        // A gesture matching the current index advances it and any other resets it to 0; for
        // example, ordinals 0, 1, 0 give 1, 2, 0.
        tapSequenceIndex = when (tapSequenceIndex) {
            gesture.ordinal -> tapSequenceIndex.inc()
            else -> 0
        }
        if (gesture != SecretGesture.LONG_PRESS_NOTIFICATIONS_BG || tapSequenceIndex != SecretGesture.entries.size) {
            return CaseResults.of(GateState.IN_PROGRESS)
        }
        tapSequenceIndex = 0
        // The sequence is already reset here; navigation returning false gives the idle default
        // result.
        return when (AppNavigator.navigate(navigator, NavigationDestinations.SecretSettings) as Boolean) {
            true -> CaseResults.of(GateState.NAVIGATED)
            false -> CaseResults.of(IdleState.DEFAULT)
        }
    }
}
