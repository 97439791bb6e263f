/*
 * Final subclass of ContinuationWrapperBase that only passes its WrapperSpec to the base
 * constructor.
 */
package unnamed;

public final class GeneratedMessageLiteWrapper extends ContinuationWrapperBase {
   public GeneratedMessageLiteWrapper(WrapperSpec spec) {
      super(spec);
   }
}
