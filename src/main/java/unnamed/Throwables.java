/*
 * Static helpers for throwables: one attaches a suppressed exception unless it is the same object,
 * and one renders a full stack trace as a string.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Throwables {
    public static void addSuppressedIfDifferent(Throwable throwable, Throwable suppressed) {
        throwable.getClass();
        suppressed.getClass();
        // Throwable.addSuppressed throws IllegalArgumentException on self-suppression, so
        // identical references are skipped.
        if (throwable != suppressed) {
            throwable.addSuppressed(suppressed);
        }
    }

    public static String stackTraceToString(Throwable throwable) {
        throwable.getClass();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        // Flushing makes sure the PrintWriter's buffered text has reached the StringWriter before
        // it is read.
        printWriter.flush();
        String trace = stringWriter.toString();
        trace.getClass();
        return trace;
    }
}
