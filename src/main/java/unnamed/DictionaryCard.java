package unnamed;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.solvirel.app.reader0.docs.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The article reader's dictionary card: shows the entry of the selected word from the dictionary
 * database on the device, and hides when the selection is empty or the word has no entry (or no
 * dictionary is on the device). Lookups run on a background thread.
 */
public final class DictionaryCard {
    private static final ExecutorService LOOKUPS = Executors.newSingleThreadExecutor();

    public final Activity activity;
    public final CardView cardView;
    public final TextView wordView;
    public final TextView pronunciationView;
    public final TextView definitionView;
    public final DictionaryDatabase database;
    /** The selection shown or being looked up; asking again for it does nothing. */
    public String currentWord;

    private DictionaryCard(Activity activity, CardView cardView, DictionaryDatabase database) {
        this.activity = activity;
        this.cardView = cardView;
        this.database = database;
        this.wordView = cardView.findViewById(R.id.dictionaryWord);
        this.pronunciationView = cardView.findViewById(R.id.dictionaryPronunciation);
        this.definitionView = cardView.findViewById(R.id.dictionaryDefinition);
        cardView.setVisibility(View.GONE);
    }

    public static DictionaryCard create(Activity activity, CardView cardView, DictionaryDatabase database) {
        return new DictionaryCard(activity, cardView, database);
    }

    /** Looks up word (an empty one hides the card); y, the touch position, is not used for placement here. */
    public void showDefinition(final String word, int y, boolean logPrompt) {
        if (TextUtils.equals(word, currentWord)) {
            return;
        }
        currentWord = TextUtils.isEmpty(word) ? null : word;
        if (currentWord == null || !DictionaryDatabase.getDatabaseFile(activity).exists()) {
            cardView.setVisibility(View.GONE);
            return;
        }
        LOOKUPS.execute(() -> {
            final String entry = database.lookup(word);
            MainThreadPoster.post(() -> {
                // A newer selection replaced this one while it was looked up.
                if (!TextUtils.equals(word, currentWord)) {
                    return;
                }
                if (entry == null) {
                    cardView.setVisibility(View.GONE);
                    return;
                }
                wordView.setText(word);
                definitionView.setText(Html.fromHtml(entry, Html.FROM_HTML_MODE_LEGACY).toString().trim());
                cardView.setVisibility(View.VISIBLE);
            });
        });
    }

    /** Closes the database off the main thread once the reader's view is gone. */
    public void close() {
        LOOKUPS.execute(database::close);
    }
}
