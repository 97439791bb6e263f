package unnamed;

/** Posted on the event bus when the user becomes a subscriber (PMP). */
public final class AccountEvent {
    public static final AccountEvent INSTANCE = new AccountEvent();

    private AccountEvent() {
    }
}
