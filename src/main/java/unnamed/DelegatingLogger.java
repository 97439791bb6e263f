/*
 * Logger with a fixed level of 2 that either uses the inherited log path or writes straight to its
 * LogSink.
 */
package unnamed;

public final class DelegatingLogger extends LoggerBase {

    public final boolean useDefault;

    public DelegatingLogger(LogSink logSink, boolean z11) {
        super(2, logSink);
        this.useDefault = z11;
    }

    @Override
    public final void log(String str) {
        // A null message throws a NullPointerException here before either path runs.
        str.getClass();
        if (this.useDefault) {
            super.log(str);
        } else {
            ((LogSink) this.delegate).write(str);
        }
    }
}
