package unnamed

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * A LiveData observer that hands each value to [function]. [site] only tells apart the places
 * that build one (each passes its own number); it plays no part in delivery or equality.
 * Equality goes by the wrapped function, so two adapters of the same function count as one
 * observer, as with Kotlin's own SAM wrappers.
 */
class ObserverAdapter(private val function: Function1<Any?, Any?>, @JvmField val site: Int) :
    Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
