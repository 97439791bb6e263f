package prefs

import android.content.Context
import com.solvirel.app.audiobooks.armadillo.AudioPresenter
import unnamed.AppInjector

/** The listener's audio choices as the audio presenter keeps them. */
class AudioPreferences private constructor(private val presenter: AudioPresenter) {

    fun getSkipIntervalSeconds(): Int = presenter.settings.value.skipIntervalSeconds

    /** Sets the skip interval; [seconds] must be one of AudioPresenter.SKIP_INTERVALS. */
    fun setSkipIntervalSeconds(seconds: Int) = presenter.setSkipInterval(seconds)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): AudioPreferences =
            AudioPreferences(AppInjector.component.audioPresenterProvider.get())
    }
}
