/*
 * Chooses the LoggingPlatform once, during class initialization, and keeps it in PLATFORM.
 * DefaultLoggingPlatform.INSTANCE is tried first, and a NoClassDefFoundError there leaves the
 * choice null. The first three names in LoggingPlatform.CLASS_NAMES are then tried in order
 * through their no-argument constructors, and the first one that succeeds is kept. Each failure
 * adds a line with the class name and its cause to a message. If all three fail, that message is
 * thrown as an IllegalStateException, so the class cannot initialize.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public abstract class LoggingPlatformLoader {
    public static final LoggingPlatform PLATFORM;

    static {
        LoggingPlatform platform = null;
        try {
            platform = DefaultLoggingPlatform.INSTANCE;
        } catch (NoClassDefFoundError unused) {
        }
        if (platform == null) {
            StringBuilder sb = new StringBuilder();
            Object obj = platform;
            int i = 0;
            while (true) {
                // Exactly three names are tried; the loop bound is fixed and does not come from
                // the array's length.
                if (i >= 3) {
                    break;
                }
                String str = LoggingPlatform.CLASS_NAMES[i];
                try {
                    obj = (LoggingPlatform) Class.forName(str).getConstructor(null).newInstance(null);
                    break;
                } catch (Throwable th) {
                    sb.append('\n');
                    sb.append(str);
                    sb.append(": ");
                    if (th instanceof InvocationTargetException) {
                        // Reflection wraps an exception thrown by the constructor itself, so the
                        // message reports the underlying cause instead.
                        th = th.getCause();
                    }
                    sb.append(th);
                    i++;
                }
            }
            if (obj == null) {
                StringBuilder insert = sb.insert(0, "No logging platforms found:");
                throw new IllegalStateException(insert.toString());
            }
            platform = (LoggingPlatform) obj;
        }
        PLATFORM = platform;
    }
}
