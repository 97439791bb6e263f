package usecases

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unnamed.AppInjector
import javax.inject.Inject

/** The custom sleep timer length last kept (prefs "feature_filename", as SharedPrefDataRepositoryImpl keeps it); 0 h 1 min until one is. */
class GetTimerDurationUseCase @Inject constructor() {

    operator fun invoke(input: Unit): Flow<TimerDuration> = flow {
        val prefs = AppInjector.component.application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        emit(TimerDuration(prefs.getInt(KEY_HOURS, 0), prefs.getInt(KEY_MINUTES, 1)))
    }

    companion object {
        const val PREFS = "feature_filename"
        const val KEY_HOURS = "sleep_timer_custom_hour"
        const val KEY_MINUTES = "sleep_timer_custom_minute"
    }
}
