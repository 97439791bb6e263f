/*
 * Builds three stages from the factories in the params, registers each with the registry and then
 * listens to all three. Any stage change is passed on to every listener added through addListener.
 * List changes are ignored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PipelineStages implements NamedListUpdater, StageListener
{
   public final boolean autoStart;
   public final int count;
   public final Stage firstStage;
   public final Stage secondStage;
   public final Stage thirdStage;
   /**
    * Raw list: every element must be a StageListener, or the cast in onStageChanged fails.
    */
   public final ArrayList listeners = new ArrayList();

   public PipelineStages(StageRegistry registry, StageParams params) {
      this.autoStart = params.autoStart;
      this.count = params.count;
      this.firstStage = params.first.createStage();
      this.secondStage = params.second.createStage();
      this.thirdStage = params.third.createStage();
      registry.register(this.firstStage);
      registry.register(this.secondStage);
      registry.register(this.thirdStage);
      this.firstStage.addListener(this);
      this.secondStage.addListener(this);
      this.thirdStage.addListener(this);
   }

   @Override
   public final void onListsChanged(List oldList, List newList) {

   }

   @Override
   public final void onStageChanged() {
      // size() is read on each pass, so a listener added during dispatch is also called in the
      // same round; calls run in insertion order.
      for(int index = 0; index < this.listeners.size(); ++index) {
         ((StageListener)this.listeners.get(index)).onStageChanged();
      }

   }

   public final void addListener(StageListener listener) {
      this.listeners.add(listener);
   }
}
