/*
 * Shows one dictionary lookup in the popup's card and its text views. onNext and onComplete share
 * the found flag, so completion can tell whether any definition came. An error is passed to
 * LogHelper.fatal and leaves the card untouched.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.solvirel.app.reader0.docs.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows a {@link DictionaryPopup} lookup on the main thread: a definition fades the card in with
 * the word, its pronunciation and (part of speech first, in bold) its meaning; a word with no
 * definition fades the card out. logView logs the definition's view.
 */
public final class LookupObserver implements Observer<DictionaryManager.Definition> {
    private final DictionaryPopup popup;
    private final boolean logView;
    /**
     * Set by onNext and read by onComplete; it stays false only when the stream completes with no
     * definition, the one case where the card fades out.
     */
    private boolean found;

    public LookupObserver(DictionaryPopup popup, String word, boolean logView) {
        this.popup = popup;
        this.logView = logView;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(DictionaryManager.Definition entry) {
        found = true;
        popup.dismissSnackbar();
        View card = popup.cardView;
        card.setVisibility(View.VISIBLE);
        card.startAnimation(popup.fadeInAnim);
        popup.wordView.setText(entry.word);
        TextView pronunciation = popup.pronunciationView;
        // A null pronunciation hides its view and leaves the old text unset; otherwise it is shown
        // through the format string.
        pronunciation.setVisibility(entry.pronunciation == null ? View.GONE : View.VISIBLE);
        if (entry.pronunciation != null) {
            pronunciation.setText(card.getContext().getString(R.string.dictionary_pronunciation_format, entry.pronunciation));
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        // The bold span covers only the part of speech (EXCLUSIVE_EXCLUSIVE), so the space and the
        // definition after it stay plain: "noun" then ' ' then the definition text.
        if (!TextUtils.isEmpty(entry.partOfSpeech)) {
            text.append(entry.partOfSpeech, new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append(' ');
        }
        popup.definitionView.setText(text.append(entry.definition));
        if (logView) {
            popup.analytics.logEvent("DICTIONARY_SHORT_DEFINITION_VIEW", AnalyticsParamMaps.of("reader_version", "1.0"), false);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogHelper.fatal(e);
    }

    @Override
    public void onComplete() {
        if (!found) {
            popup.dismissSnackbar();
            // The fade-out runs only when the card is visible, so a card that was never shown is
            // not animated.
            if (popup.cardView.getVisibility() == View.VISIBLE) {
                popup.cardView.startAnimation(popup.fadeOutAnim);
            }
        }
    }
}
