package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/** A live value observed for as long as the observer's owner lives. */
class ResultSource<T> private constructor(private val source: LiveData<T>) {

    /** An observer that says which lifecycle bounds it. */
    interface BoundObserver<T> : Observer<T> {
        val owner: LifecycleOwner?
    }

    /** Observes while the observer's owner lives; without an owner nothing is observed. */
    fun observe(observer: BoundObserver<T>) {
        val owner = observer.owner ?: return
        source.observe(owner, observer)
    }

    companion object {
        @JvmStatic
        fun <T> of(source: LiveData<T>): ResultSource<T> = ResultSource(source)
    }
}
