package unnamed

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.solvirel.app.ui.CarouselArticle

/**
 * A carousel article's custom accessibility actions: kind 0 opens the article (a click on the
 * card), kind 1 saves or unsaves it (a click on its save icon). Always handled.
 */
class AccessibilityActionHandler(private val article: CarouselArticle, private val kind: Int) : AccessibilityViewCommand {
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        if (kind == 0) {
            Analytics.track("ACTIONS_ARTICLE_OPENED")
            article.performClick()
        } else {
            Analytics.track("ACTIONS_ARTICLE_SAVED")
            article.binding.saveForLaterIv.performClick()
        }
        return true
    }
}
