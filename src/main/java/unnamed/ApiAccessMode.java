/*
 * Declares five constants and no fields, constructors or methods.
 */
package unnamed;

public enum ApiAccessMode {
    API_ONLY_IF_MISSING,

    API_READ_ONCE_PER_SESSION,

    API_REQUIRED_EVERY_READ,

    API_EVERY_READ_WITH_FALLBACK,

    NO_API
}
