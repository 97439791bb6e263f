package unnamed

/** EventBus event: the user's subscription changed; pages showing access state reload. */
class SubscriptionChangedEvent
