package unnamed;

/** Posted on the event bus when the account's credits changed (a new credit cache-bust). */
public final class AccountUpdatedEvent {
}
