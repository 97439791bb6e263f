package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts [block] in the view model's scope (cancelled when the view model is cleared). */
fun ViewModel.launchInViewModelScope(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(block = block)

/** The lifecycle owner's coroutine scope (cancelled when it is destroyed). */
val LifecycleOwner.lifecycleCoroutineScope: CoroutineScope
    get() = lifecycleScope

/** Starts [block] in this scope. */
fun CoroutineScope.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)

/** Starts [block] in the view model's scope; a failure of the block is logged, not thrown. */
fun ViewModel.safeLaunch(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogHelper.error("safeLaunch", "view model work failed: $e")
        }
    }
