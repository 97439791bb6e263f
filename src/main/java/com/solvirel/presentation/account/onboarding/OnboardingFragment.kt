package com.solvirel.presentation.account.onboarding

import androidx.fragment.app.Fragment
import unnamed.OnboardingItem

/** The onboarding screens that a page can move its host to. */
enum class OnboardingScreen { BENEFIT, SIGN_UP_METHODS }

/** A host of onboarding pages that can move to another screen, with the page that led there. */
abstract class OnboardingFragment : Fragment() {
    abstract fun scrollToScreen(screen: OnboardingScreen, page: OnboardingItem? = null)
}
