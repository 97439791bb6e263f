package unnamed;

/**
 * Marker type; Marker implements it. It declares no members.
 */
public interface MarkerType {
}
