/*
 * Contract for objects that report a label string and a long duration.
 */
package unnamed;

public interface Labeled {
  public long getDuration();
  public String getLabel();
}
