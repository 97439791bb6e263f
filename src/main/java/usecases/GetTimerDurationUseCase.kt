package usecases

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unnamed.AppInjector
import javax.inject.Inject

/** The custom sleep timer length last kept (prefs "audio_prefs"); 30 min until one is. */
class GetTimerDurationUseCase @Inject constructor() {

    operator fun invoke(input: Unit): Flow<TimerDuration> = flow {
        val prefs = AppInjector.component.application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        emit(TimerDuration(prefs.getInt(KEY_HOURS, 0), prefs.getInt(KEY_MINUTES, 30)))
    }

    companion object {
        const val PREFS = "audio_prefs"
        const val KEY_HOURS = "sleep_timer_custom_hours"
        const val KEY_MINUTES = "sleep_timer_custom_minutes"
    }
}
