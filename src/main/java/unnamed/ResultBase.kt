package unnamed

/**
 * The outcome of an operation: a success holding its content or a failure holding its exception.
 */
abstract class ResultBase
