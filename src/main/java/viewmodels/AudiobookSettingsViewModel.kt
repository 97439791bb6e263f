package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solvirel.app.audiobooks.armadillo.AudioPresenter
import unnamed.AppInjector

/** The audiobook settings page's state: whether autoplay is on, kept by the audio presenter. */
class AudiobookSettingsViewModel(
    private val presenter: AudioPresenter = AppInjector.component.audioPresenterProvider.get(),
) : ViewModel() {

    private val autoplayEnabled = MutableLiveData<Boolean>()

    fun getAutoplayEnabled(): LiveData<Boolean> = autoplayEnabled

    /** Publishes the presenter's current settings. */
    fun loadSettings() {
        autoplayEnabled.value = presenter.settings.value.autoplay
    }

    fun setAutoplayEnabled(enabled: Boolean) {
        presenter.setAutoplay(enabled)
        autoplayEnabled.value = presenter.settings.value.autoplay
    }
}
