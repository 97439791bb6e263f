/*
 * Decides what happens when the reader exits a document. A document outside the library with
 * promptToSave set gets a save modal; anything else exits at once. As the modal's listener, it
 * answers the result by starting a SavePromptTask, tracking the choice and running the holder's
 * exit action.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R

class SaveModalExitHandler(val holder: SurveyHolder) : ExitRequestListener, SaveModalListener {

    override fun onExitRequested(document: Document) {
        // The document argument is not used; the holder's document decides.
        val currentDocument = holder.document as Document
        if (!currentDocument.isInLibrary && currentDocument.promptToSave) {
            val activity = holder.activity as FragmentActivity
            // The modal is skipped when the activity is gone or its fragment manager has saved
            // state; the exit action then does not run here either.
            if (!ActivityUtils.isActivityGone(activity) && !activity.supportFragmentManager.isStateSaved) {
                val str = if (currentDocument.readerType == "audio") {
                    R.string.save_exit_modal_subtitle_listening
                } else {
                    R.string.save_exit_modal_subtitle_reading
                }
                SwitchableHolder(23).apply {
                    setTitle(SolvirelApp.instance.getString(R.string.save_exit_modal_title, DocumentUtils.getTitle(currentDocument)))
                    setSubtitle(str)
                    setPositiveButton(R.string.add_to_library)
                    setNegativeButton(R.string.no_thanks)
                    setListener(holder.saveModalListener as SaveModalExitHandler)
                }.showDialog(activity.supportFragmentManager, "SaveModal")
            }
        } else {
            (holder.exitAction as ExitAction).run()
        }
    }

    override fun onSaveModalResult(i: Int) {
        val exitAction = holder.exitAction as ExitAction
        val libraryUpdater = LibraryUpdater(DocumentStore.get())
        // 801 runs the task with flag 0 and tracks true; 802 and 804 run it with flag 1 and track
        // false; other codes neither save nor exit.
        when (i) {
            801 -> {
                TaskRunner.execute(SavePromptTask(libraryUpdater, holder, 0), TaskCallback(3))
                holder.trackBackButtonSavePrompt(true)
                exitAction.run()
            }
            802, 804 -> {
                TaskRunner.execute(SavePromptTask(libraryUpdater, holder, 1), null)
                holder.trackBackButtonSavePrompt(false)
                exitAction.run()
            }
        }
    }

}
