package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * What a home row does when the user picks another home content tab on it: the pick is reported
 * (which tab, from which tab) and handed to the screen's HomeTabViewModel, whose navigateToTab the
 * mixed home screen follows. Before the screen made its view model, the screen is asked directly.
 */
class TabTracking(private val fragment: Fragment) {

    fun onTabSelected(contentTypeName: String, position: Int) {
        val from = fragment.arguments?.getParcelable<com.solvirel.api.models.ContentType>("content_type")?.name
            ?: HomeContentTypes.MIXED
        Analytics.track(
            "HOME_CONTENT_TYPE_TAB_SELECTED",
            mapOf("content_type" to contentTypeName, "source_content_type" to from, "position" to position.toString()),
        )
        val viewModel = if (fragment.view != null) {
            runCatching { ViewModelProvider(fragment.viewModelStore, ViewModelProvider.NewInstanceFactory())[HomeTabViewModel::class.java] }
                .getOrNull()
        } else {
            null
        }
        if (viewModel != null) {
            viewModel.requestTab(contentTypeName)
        } else {
            (fragment as? HomeScreenListener)?.goToHomeContentTab(contentTypeName)
        }
    }
}
