package unnamed;

/** Posted on the event bus when the subscription promo state or the dunning state changed. */
public final class AccountChangedEvent {
}
