/*
 * Routes editor actions from a text field to one of two static ScalePickerInspectorView methods,
 * picked by kind, passing the view and every event argument on.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.pspdfkit.ui.inspector.views.ScalePickerInspectorView;

public final class ScalePickerEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final ScalePickerInspectorView view;

    public ScalePickerEditorActionListener(ScalePickerInspectorView scalePickerInspectorView, int i) {
        this.kind = i;
        this.view = scalePickerInspectorView;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int kind = this.kind;
        ScalePickerInspectorView view = this.view;
        switch (kind) {
            case 0:
                // The result goes back to Android as the consumed flag; kind 0 uses a, and any
                // other kind uses d.
                return ScalePickerInspectorView.a(view, textView, i, keyEvent);
            default:
                return ScalePickerInspectorView.d(view, textView, i, keyEvent);
        }
    }
}
