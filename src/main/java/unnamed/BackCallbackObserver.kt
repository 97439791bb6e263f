package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties a fragment's back callback (registered by LogHelper.registerBackCallback) to the
 * fragment's lifecycle: the callback is removed from the dispatcher when the fragment is
 * destroyed, so a gone fragment never handles back.
 */
class BackCallbackObserver(
  private val callback: OnBackPressedCallback,
  private val fragment: Fragment
) : DefaultLifecycleObserver {

  override fun onDestroy(owner: LifecycleOwner) {
    callback.remove()
    fragment.lifecycle.removeObserver(this)
  }
}
