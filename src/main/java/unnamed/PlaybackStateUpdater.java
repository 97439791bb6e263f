/*
 * requestWork calls h.f(2) on the held player when D is true, after a null check of C, or else
 * when T is true. Otherwise it does nothing.
 */
package unnamed;

public final class PlaybackStateUpdater {
    public final androidx.media3.exoplayer.o player;

    public PlaybackStateUpdater(androidx.media3.exoplayer.o playerImpl) {
        this.player = playerImpl;
    }

    public final void requestWork() {
        androidx.media3.exoplayer.o playerImpl = this.player;
        if (playerImpl.D) {
            playerImpl.C.getClass();
        } else if (!playerImpl.T) {
            return;
        }

        playerImpl.h.f(2);
    }
}
