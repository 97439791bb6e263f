package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.solvirel.app.viewer.dictionary.DictionaryFragmentOld;

/**
 * Looks a word (or, with isXref, a cross-reference id) up in the fragment's dictionary database off
 * the main thread, turns the entry into HTML with the fragment's transform, and shows it on the
 * main thread. A missing entry shows as null, which the fragment reports as "no definition".
 */
public final class DictionaryLookupTask implements Runnable {
    private final DictionaryFragmentOld fragment;
    private final String query;
    private final boolean isXref;

    public DictionaryLookupTask(DictionaryFragmentOld fragment, String query, boolean isXref) {
        this.fragment = fragment;
        this.query = query;
        this.isXref = isXref;
    }

    @Override
    public void run() {
        DictionaryManager database = fragment.dictionaryDatabase;
        String entry = isXref ? database.lookupXref(query) : database.lookup(query);
        String html = fragment.transformXml(entry);
        new Handler(Looper.getMainLooper()).post(() -> DictionaryFragmentOld.showDefinition(fragment, html));
    }
}
