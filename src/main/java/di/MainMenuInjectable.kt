package di

import fragments.FragmentExchanger
import navgraph.MainNavGraph
import prefs.JumpBackInPrefs
import usecases.PageViewedCase

/** What the main menu gets from [AppComponent.inject]. */
interface MainMenuInjectable {
    var fragmentExchanger: FragmentExchanger
    var navGraph: MainNavGraph
    var jumpBackInPrefs: JumpBackInPrefs
    var caseOfPageViewed: PageViewedCase
}
