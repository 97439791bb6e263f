/*
 * Static helpers that each make one Android framework call: building text classification and text
 * selection request builders over a start and end index, clearing an ImageDecoder's
 * post-processor, and making an AnimatedImageDrawable repeat forever.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextSelection;

public abstract class ApiCompatUtils {
    public static void doNothing() {
    }

    public static TextClassification.Request.Builder newClassificationRequestBuilder(CharSequence text, int startIndex, int endIndex) {
        return new TextClassification.Request.Builder(text, startIndex, endIndex);
    }

    public static TextSelection.Request.Builder newSelectionRequestBuilder(CharSequence text, int startIndex, int endIndex) {
        return new TextSelection.Request.Builder(text, startIndex, endIndex);
    }

    public static void ignore() {
    }

    public static void clearPostProcessor(ImageDecoder imageDecoder) {
        // Passing null removes any post-processor set earlier, so decoded images come out without
        // further processing.
        imageDecoder.setPostProcessor(null);
    }

    public static void setInfiniteRepeat(AnimatedImageDrawable animatedImageDrawable) {
        animatedImageDrawable.setRepeatCount(AnimatedImageDrawable.REPEAT_INFINITE);
    }
}
