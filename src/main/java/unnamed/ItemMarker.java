package unnamed;

/** Marker type for items; EmptyMarker implements it. It declares no members. */
public interface ItemMarker {
}
