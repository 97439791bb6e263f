/*
 * Continuation for CaseSubmitter.submit. Its fields keep the plan selections, the document
 * reference, the field groups, the descriptor and value arrays and two indexes across suspensions.
 * On resume, invokeSuspend stores the result, sets the sign bit of label and calls submit again
 * with null arguments and this object.
 */
package unnamed;

public final class SuspendStateMachine extends ContinuationImpl3 {
   public PlanSelection firstSelection;
   public DocumentRef documentRef;
   public PlanSelection secondSelection;
   public PlanSelection thirdSelection;
   public PendingState pendingState;
   public FieldGroup firstGroup;
   public FieldGroup secondGroup;
   public FieldDescriptor[] firstDescriptors;
   public FieldValue[] firstValues;
   public FieldDescriptor[] secondDescriptors;
   public FieldValue[] secondValues;
   public int firstIndex;
   public int secondIndex;
   public Object result;
   public int label;
   public final CaseSubmitter owner;

   public SuspendStateMachine(CaseSubmitter owner, ContinuationImpl3 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.submit((FieldDescriptor)null, (FieldValue)null, (FieldDescriptor)null, this);
   }
}
