package unnamed

/** EventBus event: the account info was refetched; pages showing account-dependent state reload. */
class AccountRefreshEvent
