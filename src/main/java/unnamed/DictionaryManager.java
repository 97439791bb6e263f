package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.Html;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * The downloaded dictionary: an SQLite file (table words: word, definition) that the reader's
 * dictionary download puts in the app's external files directory under dictionary/en_US.db.
 * One shared instance opens the file read-only on the first lookup; close() lets it go and a later
 * lookup opens it again. ready says whether the file is on the device (the reader's card offers
 * the download while it is not). Lookups return the entry as XML for the dictionary XSL
 * transform, or the card's short definition, or null when the word is not in the dictionary.
 */
public final class DictionaryManager {
    private static DictionaryManager instance;

    /** A word's short definition, as the reader's dictionary card shows it. */
    public static final class Definition {
        public final String word;
        public final String pronunciation;
        public final String partOfSpeech;
        public final String definition;

        public Definition(String word, String pronunciation, String partOfSpeech, String definition) {
            this.word = word;
            this.pronunciation = pronunciation;
            this.partOfSpeech = partOfSpeech;
            this.definition = definition;
        }
    }

    private final File file;
    private SQLiteDatabase database;
    /** Whether the dictionary file is on the device; set on creation and after each download. */
    public boolean ready;

    private DictionaryManager(File file) {
        this.file = file;
        this.ready = file.exists();
    }

    public static synchronized DictionaryManager getInstance(Context context) {
        File file = getDictionaryFile(context);
        if (instance == null || !instance.file.equals(file)) {
            instance = new DictionaryManager(file);
        }
        return instance;
    }

    /** Where the dictionary download stores the database. */
    public static File getDictionaryFile(Context context) {
        return new File(context.getExternalFilesDir(null), "dictionary/en_US.db");
    }

    /** Deletes file if it is there (a download's partial file). */
    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /** Opens the file, so the first lookup after a download does not wait for it. */
    public synchronized SQLiteDatabase open() {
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
        String[] row = find(word);
        return row == null ? null : toXml(row[0], row[1]);
    }

    /** The entry a cross-reference link names (its xref id is the headword). */
    public String lookupXref(String xrefId) {
        String[] row = find(xrefId);
        return row == null ? null : toXml(row[0], row[1]);
    }

    /** The short definition of word for the reader's card, or null when it has no entry. */
    public Definition define(String word) {
        String[] row = find(word.trim());
        if (row == null || row[1] == null) {
            return null;
        }
        String text = Html.fromHtml(row[1], Html.FROM_HTML_MODE_LEGACY).toString().trim();
        return new Definition(row[0], null, null, text);
    }

    /** The headword and definition stored for word, or null. */
    private String[] find(String word) {
        try (Cursor cursor = open().rawQuery(
                "SELECT word, definition FROM words WHERE word = ? COLLATE NOCASE LIMIT 1", new String[]{word})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new String[]{cursor.getString(0), cursor.getString(1)};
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
