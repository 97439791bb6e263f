/*
 * Adds no members; it only narrows BaseMarker to a distinct type.
 */
package unnamed;

public interface ConfigurableMarker extends BaseMarker {}
