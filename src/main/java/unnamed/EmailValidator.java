package unnamed;

import android.util.Patterns;

import java.util.regex.Pattern;

/** The check the app applies to email addresses: the whole text must match Patterns.EMAIL_ADDRESS. */
public final class EmailValidator {
    public static final Pattern pattern = Patterns.EMAIL_ADDRESS;

    private EmailValidator() {
    }
}
