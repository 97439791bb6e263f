package unnamed

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposables
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The download state of one title as the download manager reports it: the state now, then the
 * state again on each DocumentChangedEvent of the title, until the subscription is disposed.
 */
class DownloadProgressFlow(private val documentId: Int, private val manager: SolvirelDownloadManagerImpl) :
    Observable<ProgressStateBase>() {

    override fun subscribeActual(observer: Observer<in ProgressStateBase>) {
        val watcher = Watcher(observer)
        val disposable = Disposables.fromAction { EventBus.getDefault().unregister(watcher) }
        observer.onSubscribe(disposable)
        observer.onNext(manager.stateOf(documentId))
        if (!disposable.isDisposed) EventBus.getDefault().register(watcher)
    }

    /** Hears the title's changes for one subscriber. */
    inner class Watcher(private val observer: Observer<in ProgressStateBase>) {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: DocumentChangedEvent) {
            if (event.documentId == documentId) observer.onNext(manager.stateOf(documentId))
        }
    }
}
