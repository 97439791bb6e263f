package unnamed

/**
 * Base of the subscription module's states (e.g. ActiveSubscriptionCannotManagePlans).
 */
abstract class SubscriptionModuleEntity
