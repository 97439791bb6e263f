/*
 * Shape element whose tag name is polyline, holding its points as a float array.
 */
package unnamed;

public class PolylineShape extends ShapeElement {
   public float[] points;

   @Override
   public String getTagName() {
      return "polyline";
   }
}
