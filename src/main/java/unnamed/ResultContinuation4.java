package unnamed;

public final class ResultContinuation4 extends BaseContinuation {
   public CaseState stateMachine;

   public String cacheKey;

   public String sourceId;

   public Object result;

   public int resumeLabel;

   public final CaseSubmitter owner;

   public ResultContinuation4(CaseSubmitter owner, BaseContinuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // marks the call as resumed so the suspended method continues where it stopped
      this.resumeLabel |= Integer.MIN_VALUE;
      return this.owner.submit(this);
   }
}
