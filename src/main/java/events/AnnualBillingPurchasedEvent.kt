package events

/** Posted on the EventBus once a switch to annual billing has been bought. */
class AnnualBillingPurchasedEvent
