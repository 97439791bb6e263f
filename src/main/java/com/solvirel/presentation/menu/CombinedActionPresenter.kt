/*
 * Presents one of several menu actions at a time and switches which one is bound to the menu view
 * as stateSwapper emits ActionState values. Theme and saved state go to every action, while
 * performAction and bind go only to the action at currentAction. bind stores the view and adapter
 * index and, when the view has an activity, passes this presenter to its lifecycle and calls m,
 * which subscribes swapAction to stateSwapper.state. h disposes that subscription. swapAction
 * relies on bind having run first, because it rebinds with the stored lateinit view and
 * adapterIndex.
 */
package com.solvirel.presentation.menu

import actions.ActionState
import actions.MenuAction
import actions.StateSwapper
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import menus.MenuPresenter
import menus.MenuView
import p00.b_2
import theming.Theme
import unnamed.LogHelper

class CombinedActionPresenter(
        private val actions: List<MenuAction>,
        private val stateSwapper: StateSwapper,
        private var currentAction: Int): MenuPresenter, DefaultLifecycleObserver {

    override lateinit var view: MenuView
    override var theme: Theme? = null
        set(value) {
            field = value
            actions.forEach { it.theme = value }
        }
    private var adapterIndex = 0

    /**
     * h swaps in a fresh b_2 after disposing, so a later m call adds to a new instance.
     */
    private var disposables = b_2()
    override var savedState: Bundle? = null
        set(value) {
            field = value
            actions.forEach {
                it.savedState = value
            }
            // Restores the swapper after every action has received the bundle.
            stateSwapper.restore(value)
        }

    override fun performAction() {
        actions[currentAction].performAction()
    }

    /**
     * True when at least one action reports itself available, not only the current one.
     */
    override fun isAvailable() = actions.isNotEmpty() && actions.find { it.isAvailable() } != null

    override fun bind(view: MenuView, menuAdapterIndex: Int, stateIndex: Int) {
        this.view = view
        adapterIndex = menuAdapterIndex
        actions[currentAction].bind(view, menuAdapterIndex = menuAdapterIndex, stateIndex = stateIndex)
        val activity = view.activity
        if (activity != null) {
            activity.lifecycle.a(this@CombinedActionPresenter)
            m(activity)
        }
    }

    override fun h(owner: LifecycleOwner) {
        disposables.dispose()
        disposables = b_2()
    }

    override fun m(owner: LifecycleOwner) {
        // Subscribes only while disposables.f() returns 0, since bind calls m on every rebind.
        if(disposables.f() == 0) {
            disposables.a(stateSwapper.state.subscribe(this@CombinedActionPresenter::swapAction, { LogHelper.error("CompoundAction", it) }))
        }
    }

    private fun swapAction(actionState: ActionState) {
        LogHelper.debug("CompoundAction", "Swap Action? index ${actionState.index}")
        // An index outside actions throws here. If canHandle returns false, the current action
        // stays bound.
        val shouldSwap = actions[actionState.index].canHandle(actionState.value)
        if(shouldSwap) {
            currentAction = actionState.index
            // Rebinding passes the new index as stateIndex and runs the activity hookup in bind
            // again.
            bind(view, menuAdapterIndex = adapterIndex, stateIndex = actionState.index)
        }
    }

    companion object
}
