/*
 * One Observer whose behaviour is fixed by kind at construction. Kind 0 shows a dictionary entry
 * in a DictionaryPopup, or fades the card out when the entry is null. Kind 1 calls into a
 * WrapperHolder before forwarding each event to a downstream observer, and uses done to guard
 * against repeated terminal events. Kind 2 passes a value to target only when it differs from the
 * one before. The state, done and target fields mean different things for each kind, so every
 * method casts them by kind.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.solvirel.app.reader0.docs.R;

import java.util.Arrays;
import java.util.HashMap;

public final class MultiModeObserver extends Observer {
    // 0: shows a dictionary lookup result, 1: runs a side-effect observer, 2: drops repeated values
    public final int kind;
    /**
     * Holds the looked-up word for kind 0, the downstream observer for kind 1, or the last value
     * seen for kind 2.
     */
    public Object state;
    /**
     * For kind 0 it decides whether analytics is tracked; for kind 1 it marks that a terminal
     * event was delivered; for kind 2 it marks that a value has been emitted.
     */
    public boolean done;
    /**
     * Holds the DictionaryPopup for kind 0, the WrapperHolder for kind 1, or the downstream
     * observer for kind 2.
     */
    public final Object target;

    public MultiModeObserver(DictionaryPopup dictionaryPopup, String word, boolean quick) {
        super();
        this.kind = 0;
        this.target = dictionaryPopup;
        this.state = word;
        this.done = quick;
    }

    public MultiModeObserver(Observer observer, WrapperHolder afterObserver) {
        super(observer, true);
        this.kind = 1;
        this.state = observer;
        this.target = afterObserver;
    }

    /**
     * state starts null and done starts false, so the first value is always passed on.
     */
    public MultiModeObserver(DistinctOperator operator, Observer observer, Observer afterObserver) {
        super(observer, true);
        this.kind = 2;
        this.target = afterObserver;
    }

    @Override
    public final void onComplete() {
        // Kind 0 ignores completion, kind 2 forwards it straight on, and kind 1 falls through to
        // the guarded path below.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                break;
            default:
                ((Observer)this.target).onComplete();
                return;
        }
        if (this.done) {
            return;
        }
        // If this call fails, the failure is reported through AnnotationMapper instead of
        // completing downstream, and done stays false.
        try {
            ((WrapperHolder)this.target).getClass();
        }
        catch (Throwable throwable) {
            AnnotationMapper.reportError(throwable, this);
            return;
        }
        this.done = true;
        ((Observer)this.state).onComplete();
    }

    @Override
    public final void onError(Throwable throwable) {
        switch (this.kind) {
            case 0: {
                LogHelper.fatal(throwable);
                return;
            }
            case 1: {
                Observer observer = (Observer)this.state;
                // An error that arrives after a terminal event goes to ErrorHooks instead of
                // downstream.
                if (this.done) {
                    ErrorHooks.onError(throwable);
                    return;
                }
                this.done = true;
                try {
                    ((WrapperHolder)this.target).getClass();
                }
                catch (Throwable throwable2) {
                    // When the WrapperHolder call also fails, downstream gets both throwables in
                    // one CompositeError, with the original first.
                    AnnotationMapper.rethrowIfFatal(throwable2);
                    observer.onError(new CompositeError(Arrays.asList(throwable, throwable2)));
                    return;
                }
                observer.onError(throwable);
                return;
            }
        }
        ((Observer)this.target).onError(throwable);
    }

    @Override
    public final void onNext(Object object) {
        switch (this.kind) {
            case 0: {
                DictionaryEntry entry = (DictionaryEntry)object;
                DictionaryPopup dictionaryPopup = (DictionaryPopup)this.target;
                String string = (String)this.state;
                boolean bl = this.done;
                TextView textView = dictionaryPopup.pronunciationView;
                View view = dictionaryPopup.cardView;
                dictionaryPopup.dismissSnackbar();
                if (entry == null) {
                    // 0 is View.VISIBLE, so the fade-out runs only when the card is showing.
                    if (view.getVisibility() == 0) {
                        view.startAnimation(dictionaryPopup.fadeOutAnim);
                    }
                } else {
                    String string2 = entry.partOfSpeech;
                    String string3 = entry.pronunciation;
                    UiUtilsKt.setImmersiveMode(dictionaryPopup.activity, false);
                    view.setVisibility(0);
                    view.startAnimation(dictionaryPopup.fadeInAnim);
                    dictionaryPopup.wordView.setText(entry.word);
                    if (string3 != null) {
                        textView.setVisibility(0);
                        textView.setText(textView.getContext().getString(R.string.dictionary_pronunciation_format, string3));
                    } else {
                        // 8 is View.GONE, which also removes the line's space from the layout.
                        textView.setVisibility(8);
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    if (!TextUtils.isEmpty(string2)) {
                        builder.append(string2);
                        // Style 1 is bold and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
                        // appended later is not bold. For example, "noun" with "a thing" shows as
                        // bold "noun" followed by " a thing".
                        builder.setSpan(new StyleSpan(1), 0, builder.length(), 33);
                        builder.append(" ");
                    }
                    builder.append(entry.definition);
                    dictionaryPopup.definitionView.setText(builder);
                    view.setOnClickListener(new ClickListener(7, dictionaryPopup, string));
                    // The analytics event fires only when the observer was built with quick set.
                    if (bl) {
                        AnalyticsTracker analytics = dictionaryPopup.analytics;
                        HashMap map = InflateCallback.hashMapOf("reader_version", "1.0");
                        analytics.trackEvent("DICTIONARY_SHORT_DEFINITION_VIEW", map, false);
                    }
                }
                return;
            }
            case 1: {
                if (this.done) {
                    return;
                }
                // If the WrapperHolder throws, the error is reported together with the value, and
                // downstream never receives that value.
                try {
                    ((WrapperHolder)this.target).onNext(object);
                }
                catch (Throwable throwable) {
                    AnnotationMapper.reportErrorWithValue(throwable, this, object);
                    return;
                }
                ((Observer)this.state).onNext(object);
                return;
            }
        }
        // The new value is stored before the comparison, so each value is checked against the one
        // just before it. For example, 1,1,2,1 emits 1,2,1.
        Observer observer = (Observer)this.target;
        Object object2 = this.state;
        this.state = object;
        if (!this.done) {
            this.done = true;
            observer.onNext(object);
        } else {
            boolean bl;
            try {
                // Two values count as the same if they are identical or equal; if equals throws,
                // the value is reported and dropped.
                bl = object2 == object || object2 != null && object2.equals(object);
            }
            catch (Throwable throwable) {
                AnnotationMapper.reportErrorWithValue(throwable, observer, object);
                return;
            }
            if (!bl) {
                observer.onNext(object);
            } else {
                // Requests one more item from upstream in place of the dropped duplicate.
                this.request(1L);
            }
        }
    }
}
