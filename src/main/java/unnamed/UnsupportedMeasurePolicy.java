/*
 * Base MeasurePolicy whose four overridden methods c, d, g and j all throw IllegalStateException
 * with the message given at construction. They are final, so subclasses cannot replace them and
 * must provide the rest of MeasurePolicy themselves.
 */
package unnamed;

import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.NodeCoordinator;

import java.util.List;

public abstract class UnsupportedMeasurePolicy implements MeasurePolicy {
   public final String unsupportedMessage;

   public UnsupportedMeasurePolicy(String unsupportedMessage) {
      this.unsupportedMessage = unsupportedMessage;
   }

   /**
    * Each throw builds the exception text from the stored message via toString, so no measurement
    * value is ever returned.
    */
   @Override
   public final int c(NodeCoordinator coordinator, List measurables, int size) {
      throw new IllegalStateException(this.unsupportedMessage.toString());
   }

   @Override
   public final int d(NodeCoordinator coordinator, List measurables, int size) {
      throw new IllegalStateException(this.unsupportedMessage.toString());
   }

   @Override
   public final int g(NodeCoordinator coordinator, List measurables, int size) {
      throw new IllegalStateException(this.unsupportedMessage.toString());
   }

   @Override
   public final int j(NodeCoordinator coordinator, List measurables, int size) {
      throw new IllegalStateException(this.unsupportedMessage.toString());
   }
}
