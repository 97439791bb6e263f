package unnamed;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextSelection;

public abstract class ApiCompatUtils {
    public static void doNothing() {
    }

    /**
     * i and i2 are the start and end indices of the text range, per the platform Request.Builder.
     */
    public static TextClassification.Request.Builder newClassificationRequestBuilder(CharSequence charSequence, int i, int i2) {
        return new TextClassification.Request.Builder(charSequence, i, i2);
    }

    public static TextSelection.Request.Builder newSelectionRequestBuilder(CharSequence charSequence, int i, int i2) {
        return new TextSelection.Request.Builder(charSequence, i, i2);
    }

    public static void ignore() {
    }

    /**
     * Passing null removes any post processor previously set on this decoder.
     */
    public static void clearPostProcessor(ImageDecoder imageDecoder) {
        imageDecoder.setPostProcessor(null);
    }

    public static void setInfiniteRepeat(AnimatedImageDrawable animatedImageDrawable) {
        // -1 is the platform value for repeating without end.
        animatedImageDrawable.setRepeatCount(-1);
    }
}
