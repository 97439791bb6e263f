package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Builds the intents of the screens the splash screen leads to. The main menu is named by class
 * name, as in the manifest.
 */
class SplashNavGraphBuilder {

    /**
     * The main menu, with the launch intent's [extras] passed on and marked as coming from the
     * splash screen (the main menu then never takes them for a deep link). A [link], if any,
     * becomes the intent's data for the main menu's deep-link handling.
     */
    fun mainMenuIntent(context: Context, extras: Bundle?, link: Uri? = null): Intent {
        val intent = Intent().setClassName(context, MAIN_MENU_ACTIVITY)
        if (extras != null) {
            intent.putExtras(extras)
        }
        if (link != null) {
            intent.data = link
            intent.action = Intent.ACTION_VIEW
        } else {
            intent.putExtra("is_from_splash", true)
        }
        return intent
    }

    companion object {
        const val MAIN_MENU_ACTIVITY = "com.solvirel.app.ui.MainMenuActivity"
    }
}
