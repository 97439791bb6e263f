package unnamed

/** The user tapped a row that needs a subscription (e.g. creating lists while logged out or unpaid). */
class UpsellAction : ItemAction
