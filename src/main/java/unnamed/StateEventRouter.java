/*
 * Pipeline stage that wraps each incoming event in a task and passes it downstream. TypedEvent
 * instances get a TypedEventTask and all other events get an EventTask; both kinds of task receive
 * the same two mappers and state objects.
 */
package unnamed;

public final class StateEventRouter extends ForwardingStage {

   public final Consumer2 primaryMapper;
   public final Consumer2 secondaryMapper;
   public final MappingState currentState;
   public final MappingState pendingState;

   public StateEventRouter(EventSink sink, Consumer2 primaryMapper, Consumer2 secondaryMapper) {
      super(sink);
      this.primaryMapper = primaryMapper;
      this.secondaryMapper = secondaryMapper;
      // Both state fields refer to the shared MappingDefaults.INITIAL and are final, so every task
      // receives that same object twice.
      this.currentState = MappingDefaults.INITIAL;
      this.pendingState = this.currentState;
   }

   @Override
   public final void handle(RouterEvent event) {
      if (event instanceof TypedEvent) {
         this.downstream.accept(new TypedEventTask((TypedEvent) event, this.primaryMapper, this.secondaryMapper, this.currentState, this.pendingState));
      } else {
         this.downstream.accept(new EventTask(event, this.primaryMapper, this.secondaryMapper, this.currentState, this.pendingState));
      }
   }
}
