/*
 * Holds the suspended state of the launcher's launch call; on resumption it stores the incoming
 * value as result and calls launch again, passing this continuation and null for the other three
 * arguments.
 */
package unnamed;

import android.app.Activity;

public final class ActivityLaunchContinuation extends zu4 {
    public DoubleCheckProvider activityClazz;
    public Activity activity;
    public String argument;
    public LaunchState state;
    public final PasteRequestHandler launcher;
    public Object result;
    public int labelBits;

    public ActivityLaunchContinuation(PasteRequestHandler passedClazz, zu4 next) {
        super(next);
        this.launcher = passedClazz;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call below as a resumption of this continuation
        this.labelBits |= Integer.MIN_VALUE;
        return this.launcher.launch(null, null, null, this);
    }
}
