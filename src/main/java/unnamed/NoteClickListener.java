package unnamed;

import android.view.View;

import com.solvirel.app.viewer.NoteActivity;

/**
 * The note editor's buttons. Kind 0, save: saves and closes as back does. Kind 1, delete (Cancel
 * for a note not saved yet): a saved note is returned with "delete_pressed" so the caller deletes
 * it; a new note is dropped without a result.
 */
public final class NoteClickListener implements View.OnClickListener {
    private final NoteActivity activity;
    private final int kind;

    public NoteClickListener(NoteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.saveAndClose();
            return;
        }
        Analytics.logEvent("NOTE_EDITOR_CLOSED",
                AnalyticsParamMaps.of("method", activity.noteId == 0 ? "cancel_pressed" : "delete_pressed", "reader_version", "1.0"));
        if (activity.noteId != 0) {
            activity.setNoteResult("delete_pressed");
        }
        activity.finish();
    }
}
