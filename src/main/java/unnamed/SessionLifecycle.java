/*
 * Contract for attaching to a Context, detaching from it and creating sessions.
 */
package unnamed;

import android.content.Context;

public interface SessionLifecycle {
    public abstract void attach(Context context);

    public abstract void detach(Context context);

    public abstract NetworkInfo2 createSession();
}
