package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * The downloaded dictionary: an SQLite file (table words: word, definition) that the reader's
 * dictionary download puts in the app's external files directory under dictionary/en_US.db.
 * One shared instance opens the file read-only on the first lookup; close() lets it go and a later
 * lookup opens it again. Lookups return the entry as XML for the dictionary XSL transform, or null
 * when the word is not in the dictionary.
 */
public final class DictionaryDatabase {
    private static DictionaryDatabase instance;

    private final File file;
    private SQLiteDatabase database;

    private DictionaryDatabase(File file) {
        this.file = file;
    }

    public static synchronized DictionaryDatabase getInstance(Context context) {
        File file = getDatabaseFile(context);
        if (instance == null || !instance.file.equals(file)) {
            instance = new DictionaryDatabase(file);
        }
        return instance;
    }

    /** Where the dictionary download stores the database. */
    public static File getDatabaseFile(Context context) {
        return new File(context.getExternalFilesDir(null), "dictionary/en_US.db");
    }

    private synchronized SQLiteDatabase open() {
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        return database;
    }

    /** The entry of a word typed or selected by the user; case and surrounding blanks are ignored. */
    public String lookup(String text) {
        if (text == null) {
            return null;
        }
        String word = text.trim().toLowerCase(Locale.US);
        if (word.isEmpty()) {
            return null;
        }
        return find(word);
    }

    /** The entry a cross-reference link names (its xref id is the headword). */
    public String lookupXref(String xrefId) {
        return find(xrefId);
    }

    private String find(String word) {
        try (Cursor cursor = open().rawQuery(
                "SELECT word, definition FROM words WHERE word = ? COLLATE NOCASE LIMIT 1", new String[]{word})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return toXml(cursor.getString(0), cursor.getString(1));
        } catch (SQLiteException e) {
            LogHelper.fatal("Dictionary lookup failed for " + word, e);
            return null;
        }
    }

    /** Definitions stored as XML pass through; plain text is put in an entry element. */
    private static String toXml(String word, String definition) {
        if (definition == null) {
            return null;
        }
        if (definition.trim().startsWith("<")) {
            return definition;
        }
        return "<entry><word>" + TextUtils.htmlEncode(word) + "</word> <definition>"
                + TextUtils.htmlEncode(definition) + "</definition></entry>";
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
