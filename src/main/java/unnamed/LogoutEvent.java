package unnamed;

/** Posted on the event bus when logout is done: session, accounts, caches and prefs are cleared. */
public final class LogoutEvent {
    public static final LogoutEvent INSTANCE = new LogoutEvent();

    private LogoutEvent() {
    }
}
