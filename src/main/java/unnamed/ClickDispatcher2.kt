/*
 * Routes clicks from several unrelated views through one View.OnClickListener. className picks the
 * branch, injectionMap is cast to the object that branch expects, and position identifies the
 * clicked row or option. A className paired with an injectionMap of the wrong type fails with a
 * ClassCastException when the view is clicked.
 */
package unnamed

import android.view.View

import androidx.media3.ui.PlayerControlView

import com.pspdfkit.internal.C2
import com.pspdfkit.internal.annotations.note.ui.NoteEditorStyleBoxDetailsView
import com.pspdfkit.internal.ui.inspector.ColorPaletteView
import com.solvirel.app.discover_modules.jump_back_in.JumpBackInRemindersDialogFragment
import com.solvirel.app.features.debugtools.FloatingDebugService

class ClickDispatcher2(val injectionMap: Any, val position: Int, val className: Int) : View.OnClickListener {


    override fun onClick(view: View) {
        when (this.className) {
            0 -> {
                C2.a(this.injectionMap as C2, this.position, view)
                return
            }
            1 -> {
                ColorPaletteView.b(this.injectionMap as ColorPaletteView, this.position, view)
                return
            }
            2 -> {
                val optionAdapter = this.injectionMap as OptionListAdapter
                // items[position] is cast to OptionItem, so position must be a valid index whose
                // item is an OptionItem.
                optionAdapter.listener.onItemClicked(optionAdapter.items[this.position] as OptionItem)
                return
            }
            3 -> {
                FloatingDebugService.handleOptionClick(this.injectionMap as FloatingDebugService, this.position, view)
                return
            }
            4 -> {
                val handler = this.injectionMap as JumpBackInModuleHandler
                val analytics = Analytics
                Analytics.track("JUMP_BACK_IN_CLOSED_MODULE")
                handler.actionNotifier.notifyRowClosed(this.position)
                val jumpBackInController = handler.jumpBackInController.get() as JumpBackInController
                // close_count is read after recordModuleClosed, so it reflects any change that
                // call makes. The reminder dialog appears only when the value equals exactly 3 and
                // the fragment is still added. If there is no activity, nothing is shown.
                jumpBackInController.recordModuleClosed()
                if(jumpBackInController.preferenceStore.prefs.getInt("close_count", 0) == 3) {
                    val fragment = handler.fragment
                    if(fragment.isAdded()) {
                        fragment.activity?.supportFragmentManager?.let { fragmentManager ->
                            JumpBackInRemindersDialogFragment().show(fragmentManager, "JumpBackInModuleHandler")
                        }
                    }
                }
                return
            }
            5 -> {
                NoteEditorStyleBoxDetailsView.b(this.injectionMap as NoteEditorStyleBoxDetailsView, this.position, view)
                return
            }
            else -> {
                val speedAdapter = this.injectionMap as SpeedOptionAdapter
                val playerControlView: PlayerControlView = speedAdapter.controlView
                // Choosing the speed that is already selected skips the change, but
                // playerControlView.r.dismiss() below runs in both cases.
                if (this.position != speedAdapter.selectedIndex) {
                    PlayerControlView.b(playerControlView, speedAdapter.speeds[this.position])
                }
                playerControlView.r.dismiss()
                return
            }
        }
    }
}
