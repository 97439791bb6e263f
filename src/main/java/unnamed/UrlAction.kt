package unnamed

/**
 * An action to take on a URL.
 */
interface UrlAction
