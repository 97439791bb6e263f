/*
 * Callback with one method that receives a single int.
 */
package unnamed;

public interface IntCallback {
   void accept3(int value);
}
