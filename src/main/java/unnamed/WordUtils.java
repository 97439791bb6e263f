package unnamed;

import java.util.Locale;
import java.util.regex.Pattern;

/** Helpers for a word selected in the reader. */
public final class WordUtils {
    /** Punctuation, stripped from a selection before it is looked up. */
    public static final Pattern PUNCTUATION = Pattern.compile("\\p{P}");

    private WordUtils() {
    }

    /** The syllables of text, counted as its groups of vowels (y included). */
    public static int countSyllables(String text) {
        int count = 0;
        boolean inGroup = false;
        for (char c : text.toLowerCase(Locale.US).toCharArray()) {
            boolean vowel = "aeiouy".indexOf(c) >= 0;
            if (vowel && !inGroup) {
                count++;
            }
            inGroup = vowel;
        }
        return count;
    }
}
