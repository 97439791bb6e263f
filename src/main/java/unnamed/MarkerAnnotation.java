/*
 * An element of marker type holding a visibility flag, four handles and a nullable rotation;
 * getMarkerType always reports "marker".
 */
package unnamed;

public final class MarkerAnnotation extends TaggedElement implements ElementContract {
  public boolean visible;

  public MarkerHandle startPoint;

  public MarkerHandle endPoint;

  public MarkerHandle controlPoint;

  public MarkerHandle anchorPoint;

  public Float rotation;

  @Override
  public final String getMarkerType() {
    return "marker";
  }
}
