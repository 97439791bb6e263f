/*
 * Runs as a row's tap action: run opens a dialog whose text field starts with the value as text,
 * and its OK button passes the edited text to save. save turns the text back into the value's own
 * type with parse, writes it to the named preferences file with the matching put call, then
 * updates the row's label and redraws the viewer's list. The value held here becomes the new one,
 * so later edits start from it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.solvirel.dataviewer.PrefsViewerActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * An entry row of a preferences file in the data viewer: a tap edits the value in a dialog. The new
 * text is stored with the type the value had (a number or boolean that does not parse is refused),
 * and the row's label follows. Kind {@link #EDIT} is the only kind.
 */
public final class PrefEntryAction implements Runnable {

    public static final int EDIT = 1;

    private final PrefsViewerActivity activity;
    private final String fileName;
    private final String key;
    /**
     * Not final: each successful save replaces it, so the next dialog and parse use the new value
     * and its type.
     */
    private Object value;
    private final DataViewerItem item;

    public PrefEntryAction(PrefsViewerActivity activity, String fileName, String key, Object value, DataViewerItem item, int kind) {
        this.activity = activity;
        this.fileName = fileName;
        this.key = key;
        this.value = value;
        this.item = item;
    }

    @Override
    public void run() {
        EditText input = new EditText(activity);
        // A string set prints as "[a, b]", the form parse strips back.
        input.setText(String.valueOf(value));
        new AlertDialog.Builder(activity)
                .setTitle(key)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> save(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void save(String text) {
        Object newValue;
        try {
            newValue = parse(text);
        } catch (NumberFormatException e) {
            // Names the old value's class, e.g. "Not a Integer: 4x"; nothing is written.
            Toast.makeText(activity, "Not a " + value.getClass().getSimpleName() + ": " + text, Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        // parse returns the old value's type, so this picks the same put call the entry was stored
        // with; a String falls to putString.
        if (newValue instanceof Integer) {
            editor.putInt(key, (Integer) newValue);
        } else if (newValue instanceof Long) {
            editor.putLong(key, (Long) newValue);
        } else if (newValue instanceof Float) {
            editor.putFloat(key, (Float) newValue);
        } else if (newValue instanceof Boolean) {
            editor.putBoolean(key, (Boolean) newValue);
        } else if (newValue instanceof Set) {
            //noinspection unchecked
            editor.putStringSet(key, (Set<String>) newValue);
        } else {
            editor.putString(key, (String) newValue);
        }
        // apply writes in the background; the label below changes without waiting.
        editor.apply();
        value = newValue;
        item.label = key + " : " + newValue;
        activity.adapter.notifyDataSetChanged();
    }

    /** The text as the value's type; a string set is written comma-separated, as "[a, b]". */
    private Object parse(String text) {
        if (value instanceof Integer) {
            // Trimmed so " 42 " parses; "4.2" throws NumberFormatException.
            return Integer.parseInt(text.trim());
        } else if (value instanceof Long) {
            return Long.parseLong(text.trim());
        } else if (value instanceof Float) {
            return Float.parseFloat(text.trim());
        } else if (value instanceof Boolean) {
            String t = text.trim();
            // Boolean.parseBoolean gives false for any text but "true", so other text is refused
            // here with the exception save catches.
            if (!t.equalsIgnoreCase("true") && !t.equalsIgnoreCase("false")) {
                throw new NumberFormatException(t);
            }
            return Boolean.parseBoolean(t);
        } else if (value instanceof Set) {
            Set<String> set = new HashSet<>();
            String inner = text.trim();
            // Example: "[a, b, ]" gives parts "a", " b", " ", hence {a, b}; "[]" gives an empty
            // set and duplicates merge.
            if (inner.startsWith("[") && inner.endsWith("]")) {
                inner = inner.substring(1, inner.length() - 1);
            }
            for (String part : inner.split(",")) {
                if (!part.trim().isEmpty()) {
                    set.add(part.trim());
                }
            }
            return set;
        }
        // Any other type is stored exactly as typed, untrimmed.
        return text;
    }
}
