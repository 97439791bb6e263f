package unnamed

import androidx.viewpager.widget.ViewPager
import com.solvirel.app.appintro.AppIntroActivity

/**
 * Page changes of the app intro's pager: the timed APP_INTRO_SLIDE_VISIBLE event of the page left
 * is ended and one for the page now shown started, so each page's time on screen is measured.
 */
class CustomPageChangeListener(
    private val activity: AppIntroActivity,
    private val pager: ViewPager,
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        if (activity.timedSlideVisibleEventOpen) {
            Analytics.endTimedEvent(SLIDE_VISIBLE)
        }
        Analytics.trackTimedEvent(SLIDE_VISIBLE, AppIntroAnalytics.createPageParams(position), true)
        activity.timedSlideVisibleEventOpen = true
    }

    companion object {
        private const val SLIDE_VISIBLE = "APP_INTRO_SLIDE_VISIBLE"
    }
}
