/*
 * A TextStrategy that counts text as precomputed only when it is a platform PrecomputedText or a
 * PrecomputedTextWrapper.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextStrategy extends TextStrategy {
    public PrecomputedTextStrategy(int version) {
        super(version);
    }

    @Override
    public final boolean isPrecomputed(CharSequence text) {
        return text instanceof PrecomputedText || text instanceof PrecomputedTextWrapper;
    }
}
