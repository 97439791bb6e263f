package unnamed;

/** Marker type; ConfigurableMarker extends it. It declares no members. */
public interface BaseMarker {
}
