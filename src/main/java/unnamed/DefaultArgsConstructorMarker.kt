/*
 * Private constructor, no members: code outside this class cannot create instances.
 */
package unnamed

class DefaultArgsConstructorMarker private constructor()
