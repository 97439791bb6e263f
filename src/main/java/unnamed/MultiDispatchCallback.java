/*
 * One class stands in for many small callbacks. It implements a long list of listener interfaces
 * and holds a mode number and a target object; each method casts the target to the type it
 * expects. accept, onDocumentChanged, onMenuItemClick and onStatusCode switch on mode to choose
 * the target type, while the other methods ignore mode and assume a single type. A mismatched
 * mode, target and interface surfaces only at run time as a ClassCastException. The only fields
 * are the two final ones, so handling one event leaves nothing behind for the next.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.fullstory.FS;
import com.google.android.gms.tasks.Task;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.printing.PrintActivity;
import com.pspdfkit.document.printing.PrintOptions;
import com.pspdfkit.document.printing.PrintOptionsProvider;
import com.pspdfkit.internal.Qb;
import com.pspdfkit.internal.S0;
import com.pspdfkit.ui.PdfThumbnailBar;
import com.pspdfkit.ui.PdfThumbnailGrid;
import com.pspdfkit.ui.editor.UnitSelectionEditText;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayout;
import com.pspdfkit.ui.inspector.views.SliderPickerInspectorView;
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.Session;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.search.SearchActivity;
import com.solvirel.app.ui.SaveButton;
import com.solvirel.app.ui.SaveForLaterOverFlowMenuItem;
import com.solvirel.app.ui.SaveIcon;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import com.solvirel.presentation.document.ReaderToolbarView;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import zendesk.core.JwtIdentity;
import zendesk.core.Zendesk;

public final class MultiDispatchCallback implements StatusCodeListener, DocumentObserver, com.pspdfkit.internal.oc.b, ProgressListener, PropertyInspector.OnCancelListener, Toolbar.OnMenuItemClickListener, PrintOptionsProvider, EventListener, ProviderHandler, SelectionListener, Handle, ResultCallback, FailureStateListener, InsetsListener, FailureObserver, PlanListActionListener, UnitSelectionEditText.UnitSelectionListener {

    public final int mode;
    public final Object target;

    /**
     * The caller must pair mode with a target of the type the invoked method casts to. For
     * example, mode 13 needs a SaveForLaterOverFlowMenuItem when onDocumentChanged is called.
     */
    public MultiDispatchCallback(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public void a() {
        ((PrintActivity) this.target).finish();
    }

    /**
     * Reports progress to the source's callback and drops the event while no callback is set.
     */
    @Override
    public void onProgress(long total, long current, long extra) {
        ProgressSource source = (ProgressSource) this.target;
        if (source.progressCallback == null) {
            return;
        }
        // The fraction is -1 when total is -1 (unknown) or 0, which also avoids a division by
        // zero; otherwise MediaUtil.fraction(current, total) computes it.
        float f = total != -1 && total != 0 ? MediaUtil.fraction(current, total) : -1.0f;
        ProgressCallback progressCallback = source.progressCallback;
        // getClass only null-checks the callback, which is read from the field a second time here.
        progressCallback.getClass();
        progressCallback.update(total, current, f);
    }

    /**
     * mode decides how t is cast and where it goes. 1 and 2 pass a List to thumbnail views, 11
     * passes a Throwable, and 17 handles a session change. Modes 18 to 22 and any other value hand
     * t to a handler's invoke.
     */
    @Override
    public void accept(Object t) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 1:
                PdfThumbnailBar.e((PdfThumbnailBar) obj, (List) t);
                return;
            case 2:
                PdfThumbnailGrid.b((PdfThumbnailGrid) obj, (List) t);
                return;
            case 11:
                S0.b((S0) obj, (Throwable) t);
                return;
            case 17:
                SolvirelApp app = (SolvirelApp) obj;
                // A present session identifies the user to the plugin host, Zendesk and FS by user
                // id. An empty one clears the host's session and switches both services to
                // anonymous identities.
                OptionalValue sessionOpt = (OptionalValue) t;
                SolvirelApp solvirelApp = SolvirelApp.instance;
                if (sessionOpt.isPresent()) {
                    Session session = (Session) sessionOpt.get();
                    app.pluginHost.onSessionChanged(session);
                    // The numeric user id is sent to both services as a decimal string; for
                    // example, id 42 becomes "42".
                    JwtIdentity jwtUserIdentity = new JwtIdentity(Integer.toString(session.getSolvirelUserId()));
                    Zendesk.INSTANCE.setIdentity(jwtUserIdentity);
                    FS.identify(String.valueOf(session.getSolvirelUserId()));
                } else {
                    app.pluginHost.onSessionChanged(null);
                    // The anonymous identity is anon- followed by the value of
                    // InstallationId.get().
                    JwtIdentity anonymousIdentity = new JwtIdentity("anon-" + InstallationId.get());
                    Zendesk.INSTANCE.setIdentity(anonymousIdentity);
                    FS.anonymize();
                }
                return;
            case 18:
                ((ResultHandler) obj).invoke(t);
                return;
            case 19:
                ((ValueHandler) obj).invoke(t);
                return;
            case 20:
                ((ItemHandler) obj).invoke(t);
                return;
            case 21:
                ((ValueHandler) obj).invoke(t);
                return;
            case 22:
                ((ItemHandler) obj).invoke(t);
                return;
            default:
                ((ValueHandler) obj).invoke(t);
                return;
        }
    }

    /**
     * Relays the action to the listener the controller holds at the time of the event; events are
     * dropped while it is null.
     */
    @Override
    public void onPlanListAction(PlanListAction planListAction) {
        PlanListActionListener listener = ((PlanListController) this.target).planListActionListener;
        if (listener != null) {
            listener.onPlanListAction(planListAction);
        }
    }

    @Override
    public void onDocumentChanged(Document document) {
        int i = this.mode;
        Object obj = this.target;
        // Mode 13 treats the target as a menu item; every other mode treats it as a SavePresenter,
        // whose document and view both receive the flag.
        switch (i) {
            case 13:
                SaveForLaterOverFlowMenuItem.updateInLibraryState((SaveForLaterOverFlowMenuItem) obj, document);
                return;
            default:
                SavePresenter presenter = (SavePresenter) obj;
                // The argument is null-checked. The in-library flag comes from the
                // changed document and is copied to the presenter's own document.
                document.getClass();
                boolean inLibrary = document.isInLibrary();
                presenter.document.setInLibrary(inLibrary);
                presenter.view.showInLibrary(inLibrary);
                return;
        }
    }

    @Override
    public PrintOptions createPrintOptions(PdfDocument pdfDocument, int i) {
        return Qb.c((PrintOptions) this.target, pdfDocument, i);
    }

    /**
     * The read of the current list and the write of its replacement both happen inside the lock,
     * so two calls of this method cannot lose each other's update.
     */
    public void updateObservers() {
        Function2 observer = (Function2) this.target;
        synchronized (SnapshotObservers.lock) {
            SnapshotObservers.observers = CollectionsKt.b0(SnapshotObservers.observers, observer);
        }
    }

    @Override
    public void onFailureState(ActionEvent failureState) {
        SearchActivity.handleFailureState((SearchActivity) this.target, failureState);
    }

    /**
     * Adds the target to the subscriber set of the firebase rollouts handler. It then passes the
     * handler's cached config task, executor and a DispatchingCallback built with code 26 to
     * task.e.
     */
    @Override
    public void handle(EventPayload eventPayload) {
        RolloutsSubscriber subscriber = (RolloutsSubscriber) this.target;
        ComponentContext componentContext = ((RemoteConfigRegistry) (RemoteConfigInterop) eventPayload.get()).get("firebase").rolloutsHandler;
        ((Set) componentContext.subscribers).add(subscriber);
        Task task = ((ConfigCache) componentContext.configCache).get();
        task.e((Executor) componentContext.executor, new DispatchingCallback(componentContext, task, subscriber, 26));
        // Priority 3 is Log.DEBUG, so the message is written only when debug logging is enabled
        // for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            FS.log_d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
        }
    }

    /**
     * Wraps the selected index in a SuspendBlock built with code 27 and launches it through
     * CoroutineLauncher on the view model's scope.
     */
    @Override
    public void onSelected(int i) {
        SelectionViewModel viewModel = (SelectionViewModel) this.target;
        CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new SuspendBlock(viewModel, i, null, 27), 3);
    }

    @Override
    public void onUpdate(long value, UpdateScope scope) {
        ColorUtils.applyUpdate(value, scope, ((ColorState) this.target).state);
    }

    /**
     * Selects the global navigation tab named by the result's ARG_SELECTED_TAB extra and passes
     * along all the intent's extras.
     */
    @Override
    public void onResult(Object obj) {
        SolvirelActionBarActivity activity = (SolvirelActionBarActivity) this.target;
        IntentHolder result = (IntentHolder) obj;
        SolvirelNavigator solvirelNavigator = SolvirelActionBarActivity.Companion;
        result.getClass();
        Intent intent = result.intent;
        if (intent == null) {
            return;
        }
        // A null intent or a missing extra ends the call silently, with no tab change.
        String stringExtra = intent.getStringExtra("ARG_SELECTED_TAB");
        if (stringExtra == null) {
            return;
        }
        // valueOf throws IllegalArgumentException if the string names no ScreenTarget constant.
        ScreenTarget screenTarget = ScreenTarget.valueOf(stringExtra);
        activity.getGlobalNavViewModel().selectTab(screenTarget, true, true, intent.getExtras());
    }

    @Override
    public void onCancel(PropertyInspector propertyInspector) {
        PropertyInspectorCoordinatorLayout.o((PropertyInspectorCoordinatorLayout) this.target, propertyInspector);
    }

    /**
     * Mode 7 forwards the click to Qb.b; other modes delegate to the listener set on the
     * ReaderToolbarView.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 7:
                return Qb.b((Qb) obj, menuItem);
            default:
                Toolbar.OnMenuItemClickListener onMenuItemClickListener = ((ReaderToolbarView) obj).onMenuItemClickListener;
                if (onMenuItemClickListener != null) {
                    return onMenuItemClickListener.onMenuItemClick(menuItem);
                }
                // With no listener set, the click is reported as unhandled.
                return false;
        }
    }

    @Override
    public void onValueSet(UnitSelectionEditText unitSelectionEditText, int i) {
        SliderPickerInspectorView.a((SliderPickerInspectorView) this.target, unitSelectionEditText, i);
    }

    /**
     * In both modes only status 801 acts, by asking the presenter to save with a null argument;
     * other codes do nothing.
     */
    @Override
    public void onStatusCode(int i) {
        int i2 = this.mode;
        Object obj = this.target;
        switch (i2) {
            case 12:
                // The contract is cast to SavePresenter, so in mode 12 the target must be a
                // SavePresenter.
                SaveContract contract = (SaveContract) obj;
                int iconSize = SaveButton.defaultIconSize;
                if (i == 801) {
                    ((SavePresenter) contract).onSaveRequested(null);
                }
                return;
            default:
                SaveIcon icon = (SaveIcon) obj;
                // Here the presenter comes from the SaveIcon and is cast to SavePresenter before
                // the save is requested.
                if (i == 801) {
                    ((SavePresenter) icon.presenter).onSaveRequested(null);
                } else {
                    int defaultFlag = SaveIcon.defaultFlag;
                }
                return;
        }
    }

    @Override
    public InsetsState onApplyInsets(View view, InsetsState insets) {
        return PdfThumbnailBar.f((PdfStaticThumbnailBar) this.target, view, insets);
    }
}
