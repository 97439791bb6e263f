package usecases

import android.content.Context
import unnamed.AppInjector
import javax.inject.Inject

/** Keeps the custom sleep timer length for the next time the dialog opens. */
class SaveTimerDurationUseCase @Inject constructor() {

    suspend operator fun invoke(duration: TimerDuration) {
        AppInjector.component.application.getSharedPreferences(GetTimerDurationUseCase.PREFS, Context.MODE_PRIVATE).edit()
            .putInt(GetTimerDurationUseCase.KEY_HOURS, duration.hours)
            .putInt(GetTimerDurationUseCase.KEY_MINUTES, duration.minutes)
            .apply()
    }
}
