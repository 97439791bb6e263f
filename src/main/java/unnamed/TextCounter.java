package unnamed;

/**
 * Counts the characters of a text the way length rules of user texts (a review's minimum length)
 * count them: surrounding white space does not count, and a character outside the basic
 * multilingual plane (an emoji) counts once.
 */
public final class TextCounter {

    private TextCounter() {
    }

    public static int countCharacters(String text) {
        if (text == null) {
            return 0;
        }
        String trimmed = text.trim();
        return trimmed.codePointCount(0, trimmed.length());
    }
}
