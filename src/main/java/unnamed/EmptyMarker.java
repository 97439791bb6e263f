/*
 * Implements ItemMarker with no members of its own, so it acts as a bare marker.
 */
package unnamed;

public final class EmptyMarker implements ItemMarker
{
}
