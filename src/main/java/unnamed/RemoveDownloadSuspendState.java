/*
 * Resume frame for the remove-download confirmation presenter. On resumption it saves the result,
 * sets the label's sign bit without touching its low bits, and calls viewDownloadProgress again
 * with itself as the continuation.
 */
package unnamed;

import com.solvirel.presentationia.reader.RemoveDownloadConfirmationDialogPresenter;

public final class RemoveDownloadSuspendState extends ContinuationImpl3 {
   public Object result;
   public int resultLabel;
   public final RemoveDownloadConfirmationDialogPresenter presenter;

   public RemoveDownloadSuspendState(RemoveDownloadConfirmationDialogPresenter presenter, ContinuationImpl3 completion) {
      super(completion);
      this.presenter = presenter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resultLabel |= Integer.MIN_VALUE;
      return this.presenter.viewDownloadProgress(this);
   }
}
