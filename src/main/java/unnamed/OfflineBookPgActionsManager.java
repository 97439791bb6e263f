package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.actions.DownloadAction;
import com.solvirel.app.bookpage.actions.RemoveDownloadAction;

import io.reactivex.disposables.Disposable;

/**
 * A title's download actions (the book page's Download button): it builds a DownloadAction and a
 * RemoveDownloadAction for the document and shows the one that matches the title's download state,
 * telling the listener each time the shown action or its text changes. (The style reader and the
 * survey page manager that the minifier merged into this class are in SurveyPageManager.)
 */
public final class OfflineBookPgActionsManager {
   public final Object host;
   public Object appContext;
   public Object document;
   public Object primaryTextSubscription;
   public Object currentAction;
   public Object downloadAction;
   public Object removeDownloadAction;
   public boolean disclaimerAccepted;
   public final Object listener;

   /**
    * Activity setup: appContext holds the download manager. The document and both actions stay
    * null until initialize, so refreshAction and updateAction must not run before it.
    */
   public OfflineBookPgActionsManager(FragmentActivity activity, boolean disclaimerAccepted, BookPageActionsListener listener) {
      super();
      this.host = activity;
      this.disclaimerAccepted = disclaimerAccepted;
      this.listener = listener;
      this.appContext = ActivityNavigator.getAppComponent().getDownloadManagerProvider().get();
   }

   /**
    * Builds both actions once for the document, with one shared listener and the same source, and
    * refreshAction then picks which one is shown. The remove action also gets disclaimerAccepted
    * from the constructor.
    */
   public final void initialize(Document document, DownloadSource source, boolean fromReader) {
      this.document = document;
      LogHelper.info("OfflineBookPgActionsManager", "initialize document id " + document.getServerId() + ", isFromReader " + fromReader);
      DownloadActionListener actionListener = new DownloadActionListener(this);
      FragmentActivity activity = (FragmentActivity)this.host;
      DownloadAction download = new DownloadAction(activity, document, fromReader, actionListener);
      this.downloadAction = download;
      download.setDownloadSource(source);
      RemoveDownloadAction remove = new RemoveDownloadAction(activity, document, fromReader, this.disclaimerAccepted, actionListener);
      this.removeDownloadAction = remove;
      remove.setDownloadCancelSource(source);
      this.refreshAction();
   }

   /**
    * Completed, in-progress and queued downloads show the remove action; any other state,
    * including null, shows the download action.
    */
   public final void refreshAction() {
      int serverId = ((Document)this.document).getServerId();
      ProgressStateBase state = ((SolvirelDownloadManagerImpl)this.appContext).stateOf(serverId);
      boolean showRemove;
      if (!(state instanceof DownloadedState) && !(state instanceof InProgressState) && !(state instanceof QueuedState)) {
         showRemove = false;
      } else {
         showRemove = true;
      }

      this.updateAction(showRemove);
   }

   public final void updateAction(boolean showRemove) {
      if (showRemove) {
         this.currentAction = this.removeDownloadAction;
      } else {
         this.currentAction = this.downloadAction;
      }

      LogHelper.info("OfflineBookPgActionsManager", "updateAction document id " + ((Document)this.document).getServerId() + ", showRemoveDownloadAction = " + showRemove + ", action " + this.currentAction);
      // The previous subscription is cancelled before the new one starts, so only the current
      // action's primary text reaches the listener. It is null on the first call after the activity
      // constructor.
      Disposable subscription = (Disposable)this.primaryTextSubscription;
      if (subscription != null) {
         subscription.dispose();
      }

      // Each text tells the listener, while the activity lives.
      this.primaryTextSubscription = ((BookPageAction)this.currentAction).getPrimaryText().subscribe(text -> {
         if (!ActivityUtils.isActivityGone((FragmentActivity)this.host)) {
            ((BookPageActionsListener)this.listener).onActionsChanged();
         }
      });
   }
}
