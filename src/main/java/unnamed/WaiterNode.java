package unnamed;

public final class WaiterNode {
    public volatile WaiterNode next;
    public static final WaiterNode SENTINEL = new WaiterNode(0);
    public volatile Thread waiter;

    /**
     * Records the creating thread as waiter. SENTINEL has no waiter.
     */
    public WaiterNode() {
        WaiterSupport.helper.putThread(this, Thread.currentThread());
    }

    // Creates a node without registering the current thread.
    public WaiterNode(int unused) {
    }
}
