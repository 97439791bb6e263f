/*
 * Thread with two jobs chosen by constructor: one runs a decoder's decode loop, the other is a
 * shutdown task that closes a tracer's trace buffers. The tracer is held through a WeakReference,
 * so this thread does not keep it reachable. Any throwable from run is rethrown unchanged.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WorkerThread extends Thread {

    public final int mode;

    public final Object target;

    public WorkerThread(DecoderBase thisRef) {
        super("ExoPlayer:SimpleDecoder");
        this.mode = 1;
        this.target = thisRef;
    }

    public WorkerThread(AppTracer tracer) {
        super(TracerThreads.TRACER_GROUP, "dd-tracer-shutdown-hook");
        this.mode = 0;
        this.target = new WeakReference(tracer);
    }

    @Override
    public final void run() {
        try {
            int mode = this.mode;
            Object obj = this.target;
            switch (mode) {
                case 0:
                    // If the tracer has already been collected, the task does nothing.
                    AppTracer tracer = (AppTracer) ((WeakReference) obj).get();
                    if (tracer != null) {
                        tracer.pendingTraceBuffer.close();
                        tracer.secondaryTraceBuffer.close();
                        // These getClass calls only throw NullPointerException when the field is
                        // null.
                        tracer.jmxFetch.getClass();
                        tracer.reporter.getClass();
                    }
                    return;
                default:
                    DecoderBase decoder = (DecoderBase) obj;
                    while (true) {
                        try {
                            // Decoding repeats until decode returns false.
                            if (!decoder.decode()) {
                                return;
                            }
                        } catch (InterruptedException e) {
                            // Interruption is reported and ends the loop instead of restarting it.
                            ErrorReporter.report(e);
                            return;
                        }
                    }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them on run()
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception leaves run without being
        // wrapped or declared.
        throw (T) thrown;
    }
}
