package unnamed

import androidx.lifecycle.ViewModel

/**
 * The app intro page's view model. Each AppIntroPageFragment obtains it in onCreate so that it is
 * created with the page and kept across configuration changes; it holds no state of its own.
 */
class HeroViewModel : ViewModel()
