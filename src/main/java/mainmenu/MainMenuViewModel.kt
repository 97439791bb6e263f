package mainmenu

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import events.ToolbarRefreshEvent
import org.greenrobot.eventbus.EventBus

/** The main menu's state across resumes, and the dunning prompt. */
class MainMenuViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Called on every resume: the toolbar is redrawn for the current tab (what another screen
     * changed meanwhile, such as the Waze choice, shows again).
     */
    fun refresh() {
        EventBus.getDefault().post(ToolbarRefreshEvent())
    }

    /** A push said the payment failed: the update-payment prompt is shown. */
    fun onDunningNotification() {
        val app = getApplication<Application>()
        val intent = Intent().setClassName(app, UPDATE_PAYMENT_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        app.startActivity(intent)
    }

    private companion object {
        const val UPDATE_PAYMENT_ACTIVITY = "com.solvirel.app.account.UpdatePaymentDialogActivity"
    }
}
