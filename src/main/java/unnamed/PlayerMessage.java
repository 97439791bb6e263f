/*
 * One-shot message for the player given at construction. send may run once, and either queues this
 * message through player.h with code 14 or, if the player cannot take it, logs a warning and
 * signals at once.
 */
package unnamed;

import android.os.Looper;

public final class PlayerMessage {
    public int pendingCount;
    public Object payload;
    public final androidx.media3.exoplayer.o player;
    public boolean sent;
    public final MessageTarget target;
    public final Looper looper;

    public PlayerMessage(androidx.media3.exoplayer.o player, MessageTarget target, PlaybackTimeline timeline, int index, Looper looper) {
        this.player = player;
        this.target = target;
        this.looper = looper;
    }

    /**
     * synchronized because notifyAll requires holding this object's monitor; waiting threads are
     * woken.
     */
    public final synchronized void signal(boolean processed) {
        notifyAll();
    }

    public final void send() {
        // sent is set on the first call, so a second send fails this check.
        SpringAnimator.checkState(!this.sent);
        this.sent = true;
        androidx.media3.exoplayer.o player = this.player;
        // When player.J is set or player.j's thread has died, nothing is queued, but signal still
        // wakes any waiter.
        if (player.J || !player.j.getThread().isAlive()) {
            CoroutineLauncher.logWarning("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            signal(false);
        } else {
            player.h.b(14, this).b();
        }
    }
}
