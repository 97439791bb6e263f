package component

import com.solvirel.controller.background_jobs.NotificationPollWorker
import com.solvirel.controller.background_jobs.NotificationsApiRequestWorker
import unnamed.AppInjector

/**
 * Fills the @Inject fields of the notification workers from the app component
 * ([AppInjector.component]), so they share the objects the screens get.
 */
class AppComponent private constructor(private val component: AppInjector.Component) {

    fun inject(worker: NotificationPollWorker) {
        worker.notificationController = component.notificationControllerProvider.get()
    }

    fun inject(worker: NotificationsApiRequestWorker) {
        worker.notificationController = component.notificationControllerProvider.get()
    }

    companion object {
        private val component by lazy { AppComponent(AppInjector.component) }

        @JvmStatic
        fun instance(): AppComponent = component
    }
}
