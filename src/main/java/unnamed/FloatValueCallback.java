/*
 * Callback that produces a value from a drawing context and a float input.
 */
package unnamed;

public interface FloatValueCallback {
   Object valueAt(DrawContext2 context, float value);
}
