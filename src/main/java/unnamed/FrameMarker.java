/*
 * A marker type that adds no members to SourcedItem.
 */
package unnamed;

public interface FrameMarker extends SourcedItem {
}
