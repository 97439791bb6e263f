/*
 * Callback contract that receives a BookPageAction through its single onAction method.
 */
package unnamed;

public interface ActionCallback {
   void onAction(BookPageAction action);
}
