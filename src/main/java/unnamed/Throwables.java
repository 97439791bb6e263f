package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Throwables {
    public static void addSuppressedIfDifferent(Throwable th, Throwable th2) {
        th.getClass();
        th2.getClass();
        // Skips adding a throwable to itself, which Throwable.addSuppressed rejects.
        if (th != th2) {
            th.addSuppressed(th2);
        }
    }

    public static String stackTraceToString(Throwable th) {
        th.getClass();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        // Flushes before reading so the whole trace is in the buffer.
        printWriter.flush();
        String stringWriter2 = stringWriter.toString();
        stringWriter2.getClass();
        return stringWriter2;
    }
}
