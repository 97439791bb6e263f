/*
 * Wraps another uncaught-exception handler and swallows IllegalStateExceptions, subclasses
 * included, whose stack trace has a frame from a class named with ExoPlayerImpl, logging their
 * message instead. Every other throwable, and any IllegalStateException without such a frame, is
 * passed on to the wrapped handler.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class ExoPlayerSafeExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public ExoPlayerSafeExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        boolean fromExoPlayer;
        if (throwable instanceof IllegalStateException) {
            StackTraceElement[] stackTrace = ((IllegalStateException) throwable).getStackTrace();
            stackTrace.getClass();
            int length = stackTrace.length;
            int i = 0;
            // Linear scan that stops at the first frame whose class name contains ExoPlayerImpl,
            // matched case-sensitively since the ignore-case flag is false; an empty trace leaves
            // fromExoPlayer false.
            while (true) {
                if (i >= length) {
                    fromExoPlayer = false;
                    break;
                }
                String className = stackTrace[i].getClassName();
                className.getClass();
                if (StringsKt.contains(className, "ExoPlayerImpl", false)) {
                    fromExoPlayer = true;
                    break;
                }
                i++;
            }
            if (fromExoPlayer) {
                LogHelper.error("HandlerThreadUtils", "Suppressed expected ExoPlayer shutdown IllegalStateException on duration thread: " + throwable.getMessage());
                // Returning here skips the wrapped handler entirely, so it never sees this
                // exception.
                return;
            }
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        // When no wrapped handler was given, exceptions that are not suppressed are dropped
        // without any output.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
    }
}
