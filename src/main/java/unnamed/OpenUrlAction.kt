/*
 * Wraps a URL string as a UrlAction, printed as OpenUrl(url=…).
 */
package unnamed

data class OpenUrlAction(val url: String) : UrlAction {
    override fun toString(): String = "OpenUrl(url=$url)"
}
