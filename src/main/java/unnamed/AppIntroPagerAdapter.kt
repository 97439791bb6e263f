package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.solvirel.presentation.appintro.AppIntroPageFragment

/**
 * The app intro's pages: [PAGE_COUNT] AppIntroPageFragments, each given its position ("pos") and
 * the intro's state ("app_intro_state"). Only the page on screen is resumed.
 */
class AppIntroPagerAdapter(
    fragmentManager: FragmentManager,
    private val appIntroState: Int,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = PAGE_COUNT

    override fun getItem(position: Int): Fragment =
        AppIntroPageFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_POSITION, position)
                putInt(ARG_APP_INTRO_STATE, appIntroState)
            }
        }

    companion object {
        /** The page fragment has content for positions 0, 1 and 2. */
        const val PAGE_COUNT = 3
        private const val ARG_POSITION = "pos"
        private const val ARG_APP_INTRO_STATE = "app_intro_state"
    }
}
