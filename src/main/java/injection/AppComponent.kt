/*
 * Assigns the fields of objects the system creates itself: three sync workers, an audio
 * notification receiver, the playback service, audio dialog presenters and a sleep-timer fragment.
 * Each inject overload only assigns fields on its argument, so it has to run before that object
 * first reads them. The workers get the gateway, analytics and logger cached in this one
 * component. The audio objects get either new instances on each call or what
 * unnamed.AppInjector.component's providers return.
 */
package injection

import android.content.Context
import com.solvirel.dataia.worker.BlockedIdSyncWorker
import com.solvirel.dataia.worker.FollowSyncWorker
import com.solvirel.dataia.worker.GooglePlayAcknowledgePurchaseWorker
import gateway.Analytics
import gateway.DataGateway
import logging.Logger

/**
 * Fills the @Inject fields of the startup sync workers. The objects are created once per process,
 * the data gateway with the application context of the first worker that needs it.
 */
class AppComponent private constructor() {
    /**
     * Volatile so that a gateway published under the lock in dataGateway(context) is seen by
     * threads that read this field without the lock.
     */
    @Volatile
    private var dataGateway: DataGateway? = null
    /**
     * Both are lazy, so the first inject that needs them creates them and every later worker gets
     * that same instance.
     */
    private val analytics by lazy { Analytics() }
    private val logger by lazy { Logger() }

    /**
     * Double-checked: the unlocked read serves every call after the first, and the second read
     * inside synchronized(this) keeps two racing workers from building two gateways; any later
     * caller's context is ignored.
     */
    private fun dataGateway(context: Context): DataGateway =
        dataGateway ?: synchronized(this) {
            dataGateway ?: DataGateway(context.applicationContext ?: context).also { dataGateway = it }
        }

    fun inject(worker: BlockedIdSyncWorker) {
        worker.dataGateway = dataGateway(worker.applicationContext)
        worker.logger = logger
    }

    fun inject(worker: FollowSyncWorker) {
        worker.dataGateway = dataGateway(worker.applicationContext)
        worker.logger = logger
    }

    /**
     * Only the purchase worker gets analytics; the other two workers receive just the gateway and
     * the logger.
     */
    fun inject(worker: GooglePlayAcknowledgePurchaseWorker) {
        worker.dataGateway = dataGateway(worker.applicationContext)
        worker.analytics = analytics
        worker.logger = logger
    }

    fun inject(receiver: com.solvirel.app.audiobooks.armadillo.AudioBookNotificationRetryReceiver) {
        receiver.audioPlayerPresenter = unnamed.AppInjector.component.audioPresenterProvider.get()
    }

    fun inject(service: com.solvirel.controller.audioplayer.AudioPlaybackService) {
        // Each injected service gets a new media source factory, built on the application context
        // when there is one.
        service.mediaSourceFactory = media.AudioMediaSourceFactory(service.applicationContext ?: service)
        service.defaultDispatcher = kotlinx.coroutines.Dispatchers.Default
        service.domainAccessor = unnamed.AppInjector.component.audioDomainAccessorProvider.get()
    }

    fun inject(presenter: com.solvirel.presentationia.dialogs.armadillo.PlaybackSpeedPresenter) {
        val app = unnamed.AppInjector.component.application
        presenter.application = app
        presenter.armadilloPlayer = unnamed.AppInjector.component.audioPresenterProvider.get()
        presenter.audioPrefsStore = com.solvirel.app.audiobooks.armadillo.AudioPrefsStore(app)
        presenter.audioAnalyticsManager = com.solvirel.app.audiobooks.armadillo.AudioAnalyticsManager()
    }

    fun inject(presenter: com.solvirel.presentationia.audioplayer.ArmadilloExitDialogPresenter) {
        presenter.appResources = unnamed.AppInjector.component.application.resources
        // Every use case here is constructed afresh for this presenter; none is shared with other
        // presenters.
        presenter.caseToGetDocumentType = usecases.CaseToGetDocumentType()
        presenter.caseToAddDocSavedLibrary = usecases.CaseToAddDocSavedLibrary()
        presenter.caseToFollowItem = usecases.CaseToFollowItem()
        presenter.caseToNavigateSimpleDestination = destinations.NavigateToSimpleDestination()
        presenter.caseToRefuseToFollowItem = usecases.CaseToRefuseToFollowItem()
        presenter.caseToRefuseToSaveDocumentToLibrary = usecases.CaseToRefuseToSaveDocumentToLibrary()
    }

    fun inject(dialog: com.solvirel.presentationia.migration.AudiobookMigrationNotificationDialog) {
        dialog.caseToDownloadOffline = usecases.CaseToDownloadOffline()
        dialog.caseToScheduleDownloads = usecases.CaseToScheduleDownloads()
        // This dialog gets unnamed.Analytics directly, so its events are not held back the way
        // gateway.Analytics holds them until flush.
        dialog.analytics = unnamed.Analytics
    }

    fun inject(presenter: com.solvirel.presentationia.dialogs.armadillo.SleepTimerPresenter) {
        val app = unnamed.AppInjector.component.application
        presenter.application = app
        presenter.resourceManager = app.resources
        // The fragment below is also given SleepTimer.instance.
        presenter.sleepTimerBridge = com.solvirel.app.audiobooks.armadillo.SleepTimer.instance
        presenter.getTimerDuration = usecases.GetTimerDurationUseCase()
        presenter.saveTimerDuration = usecases.SaveTimerDurationUseCase()
        presenter.themeManagerBridge = unnamed.AppInjector.component.themeManagerProvider.get()
    }

    fun inject(fragment: com.solvirel.app.audiobooks.armadillo.ArmadilloSleepTimerFragment) {
        fragment.sleepTimer = com.solvirel.app.audiobooks.armadillo.SleepTimer.instance
        fragment.themeManager = unnamed.AppInjector.component.themeManagerProvider.get()
    }

    companion object {
        /**
         * Lazy, with a private constructor, so getInstance() and instance() both return the one
         * component of the process.
         */
        private val component by lazy { AppComponent() }

        @JvmStatic
        fun getInstance(): AppComponent = component

        @JvmStatic
        fun instance(): AppComponent = component
    }
}
