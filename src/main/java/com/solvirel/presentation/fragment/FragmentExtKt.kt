/*
 * Fragment extension helpers for showing a message dialog, removing web views, back navigation,
 * and reacting when this fragment reaches or leaves the top of its parent's back stack. For the
 * stack checks, each back-stack change records whether this fragment's view was on screen. It then
 * posts a check 300 ms later on the main looper. That check compares the last two entries of
 * parentFragmentManager.fragments with this fragment's view. addOnBackPressedCallback relies on
 * those checks to re-enable its callback when the fragment comes back to the top. Every listener
 * and observer added here is removed on onDestroy.
 */
package com.solvirel.presentation.fragment

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solvirel.app.ui.dialogs.MessageDialog as DialogFactory
import com.solvirel.app.ui.dialogs.MessageDialog
import views.isVisibleOnScreen

/**
 * The dialog is returned whether or not it was shown, so a caller passing show = false can show it
 * later. Shown dialogs use childFragmentManager with an empty tag.
 */
fun Fragment.showMessageDialog(messageRes: Int, show: Boolean = true): MessageDialog {
    val dialog = DialogFactory.Builder().setMessage(messageRes).build()
    if (show) {
        dialog.show(childFragmentManager, "")
    }
    return dialog
}

/** Takes the web views out of the fragment's root view and destroys them, before the view goes. */
fun Fragment.destroyWebViews() {
    (view as? ViewGroup)?.let { root ->
        (0 until root.childCount).map(root::getChildAt).filterIsInstance<WebView>()
            .forEach { root.removeView(it); it.destroy() }
    }
}

/**
 * Pops the activity's supportFragmentManager, not this fragment's own manager. It does nothing
 * when the fragment has no activity.
 */
fun Fragment.popBackStack() {
    activity?.supportFragmentManager?.popBackStack()
}

fun Fragment.addOnBackPressedCallback(callback: OnBackPressedCallback) {
    activity?.onBackPressedDispatcher?.addCallback(requireActivity(), callback)
    // The callback is on only between onResume and onPause. On onDestroy it is removed and this
    // observer unregisters itself, so neither outlives the fragment's lifecycle.
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            callback.isEnabled = true
        }

        override fun onPause(owner: LifecycleOwner) {
            callback.isEnabled = false
        }

        override fun onDestroy(owner: LifecycleOwner) {
            callback.remove()
            lifecycle.removeObserver(this)
        }
    })

    // This also enables the callback when the fragment becomes top of the stack again, even if no
    // onResume follows.
    setOnFragmentVisibleListener { callback.isEnabled = true }
}

fun Fragment.setOnFragmentStackVisibilityListener(onVisible: () -> Unit, onNotVisible: () -> Unit) {
    val fragmentManager = parentFragmentManager
    // Each change posts its own delayed check, so two quick changes run two checks.
    val listener = FragmentManager.OnBackStackChangedListener {
        postStackVisibilityCheck(300L, onVisible, onNotVisible)
    }
    fragmentManager.addOnBackStackChangedListener(listener)
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            fragmentManager.removeOnBackStackChangedListener(listener)
            lifecycle.removeObserver(this)
        }
    })
}

private fun Fragment.postStackVisibilityCheck(delay: Long, onVisible: () -> Unit, onNotVisible: () -> Unit) {
    // The value is taken when the change is reported. For example, if a fragment is pushed over
    // this one, wasVisible is true, and 300 ms later this fragment is second to last, so
    // onNotVisible runs.
    val wasVisible = view?.isVisibleOnScreen() ?: false
    Handler(Looper.getMainLooper()).postDelayed({
        checkStackVisibility(onVisible, wasVisible, onNotVisible)
    }, delay)
}

private fun Fragment.checkStackVisibility(
    onVisible: () -> Unit,
    wasVisible: Boolean,
    onNotVisible: () -> Unit
) {
    // Skips the check if the fragment was detached during the delay, since parentFragmentManager
    // throws when no manager is associated.
    if (isAdded) {
        val currentTopFragment = parentFragmentManager.fragments[parentFragmentManager.fragments.size - 1]
        val previousFragment = if (parentFragmentManager.fragments.size >= 2) {
            parentFragmentManager.fragments[parentFragmentManager.fragments.size - 2]
        } else {
            null
        }

        if (currentTopFragment.view == view && isVisible && view!!.isVisibleOnScreen()) {
            onVisible()
        } else if (previousFragment?.view == view && wasVisible) {
            onNotVisible()
        }
    }
}

fun Fragment.setOnFragmentVisibleListener(onVisible: () -> Unit) {
    // onNotVisible is a no-op, so only arrivals at the top are reported.
    setOnFragmentStackVisibilityListener(onVisible = onVisible, onNotVisible = {})
}

fun Fragment.triggerOnBackPressed() {
    // Goes through the dispatcher, so enabled callbacks, including those added above, run before
    // default back handling.
    activity?.onBackPressedDispatcher?.onBackPressed()
}
