/*
 * Contract for an item exposing a text label and an ItemType.
 */
package unnamed;

public interface TypedProperty {
   String getLabel();

   ItemType getType();
}
