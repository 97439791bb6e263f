package com.solvirel.app.ui.notification_center

import android.content.Intent
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.NotificationCenterActivity
import kotlinx.coroutines.launch
import unnamed.AppInjector

/**
 * The main menu's notification center entry: a toolbar item showing [NotificationCenterIcon] with
 * the unread count the last notification fetch reported (notifications.NotificationController),
 * opening [NotificationCenterActivity] when tapped.
 */
object NotificationCenterMenu {

    /** Adds the item to [menu]; called from the activity's onCreateOptionsMenu. */
    @JvmStatic
    fun addTo(activity: AppCompatActivity, menu: Menu) {
        activity.menuInflater.inflate(R.menu.main_menu_notification_center, menu)
        val icon = menu.findItem(R.id.menu_notification_center)?.actionView as? NotificationCenterIcon ?: return
        icon.setOnClickListener {
            activity.startActivity(Intent(activity, NotificationCenterActivity::class.java))
        }

        // The badge follows the unread count while the activity is started; the menu is rebuilt on
        // every invalidation, so the old icon's collection ends when it leaves the window.
        val controller = AppInjector.component.notificationControllerProvider.get()
        val job = activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                controller.unreadCount.collect { count ->
                    if (count > 0) {
                        icon.bubbleCount.setCount(count)
                    } else {
                        icon.bubbleCount.setVisible(false)
                    }
                }
            }
        }
        icon.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}

            override fun onViewDetachedFromWindow(view: View) {
                job.cancel()
            }
        })
    }
}
