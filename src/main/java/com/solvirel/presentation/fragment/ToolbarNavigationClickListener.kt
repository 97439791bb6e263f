package com.solvirel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [navigationAction] on [onResume] and stops observing [fragment]'s lifecycle on [onDestroy].
 */
class ToolbarNavigationClickListener : DefaultLifecycleObserver {

    /**
     * Both must be set before this observer is added. Reading either while unset throws.
     */
    lateinit var fragment: Fragment
    lateinit var navigationAction: () -> Unit

    override fun onResume(owner: LifecycleOwner) {
        navigationAction.invoke()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removes itself so the lifecycle no longer holds this listener after onDestroy.
        fragment.lifecycle.removeObserver(this)
    }

}
