/*
 * One class serves many callback interfaces. Each instance holds a kind code and a target object
 * captured at construction. Each callback method switches on kind, casts the target to the type
 * that branch expects and forwards the call, usually to a static helper or a method on the target.
 * A kind only makes sense for the interface it was created for. Any other kind falls into that
 * method's default branch, where the cast can fail with a ClassCastException. The media-session
 * branches update a MediaSessionHost's connection, command and layout state and notify its
 * callbacks on the controller's looper.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;

import com.pspdfkit.configuration.search.SearchConfiguration;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.forms.FormElement;
import com.pspdfkit.internal.C8;
import com.pspdfkit.internal.Ib;
import com.pspdfkit.internal.J9;
import com.pspdfkit.internal.N9;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.listeners.OnPreparePopupToolbarListener;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfOutlineView;
import com.pspdfkit.ui.PdfReaderView;
import com.pspdfkit.ui.outline.BookmarkViewAdapter;
import com.pspdfkit.ui.search.PdfSearchView;
import com.pspdfkit.ui.search.PdfSearchViewLazy;
import com.pspdfkit.ui.tabs.PdfTabBar;
import com.solvirel.app.discover_modules.ModulesFragment;
import com.solvirel.app.viewer.PDFViewFragment;
import com.solvirel.presentation.document.NotesBookmarksFragment;
import com.solvirel.presentation.modules.ModuleListFragment;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Kinds seen per method: invoke uses 0, 1 and default; a() uses 20; accept() uses 13 and 14;
 * combine() uses 11; onConnectionChanged() uses 3 to 7; apply() uses 24 and 26; retry() uses 9;
 * test() uses 21; onApplyWindowInsets() uses 27. Each method also has a default branch.
 */
public final class EventDispatcher2 implements CommandDispatcher, ChangeObserver, ResultConsumer, ResultFunction, Consumer2,
        PopupMenu.OnMenuItemClickListener, ImageLoadListener, Retryable, Ib.c, Predicate, C8.a, Function4,
        InsetsListener {
    public final int kind;
    public final Object target;

    public EventDispatcher2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The first int is ignored. The kind comes from the third argument.
     */
    public EventDispatcher2(int i, Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * The PlaybackState2 argument is not kept. Kind is fixed at 1, so invoke reports the Integer
     * as a code change.
     */
    public EventDispatcher2(PlaybackState2 playbackState2, Integer num) {
        this.kind = 1;
        this.target = num;
    }

    @Override
    public final void invoke(Object obj) {
        // Each case hands one captured value to the PlayerEventTarget passed in. The target must
        // be a SessionExtras for kind 0, an Integer for kind 1 and a PlayerHolder otherwise.
        switch (this.kind) {
            case 0:
                SessionExtras extras = (SessionExtras) this.target;
                ((PlayerEventTarget) obj).onExtrasChanged(extras);
                return;
            case 1:
                Integer num = (Integer) this.target;
                ((PlayerEventTarget) obj).onCodeChanged(num);
                return;
            default:
                // The status is read from the holder's state when invoke runs, not when this
                // object was built, so listeners get the latest status.
                PlayerHolder playerHolder = (PlayerHolder) this.target;
                ((PlayerEventTarget) obj).onStatusChanged(((PlaybackState2) playerHolder.state.value).status);
                return;
        }
    }

    @Override
    public final void a(DocumentView documentView) {
        // Kind 20 expects a FormElement target. Any other kind expects an
        // OnPreparePopupToolbarListener.
        switch (this.kind) {
            case 20:
                PdfFragment.t0((FormElement) this.target, documentView);
                return;
            default:
                PdfFragment.c0((OnPreparePopupToolbarListener) this.target, documentView);
                return;
        }
    }

    @Override
    public final Object applyToReader(Object obj) {
        // Kind is not checked here. The target must be a PdfReaderView and the argument a String.
        return PdfReaderView.d((PdfReaderView) this.target, (String) obj);
    }

    @Override
    public final void accept(Object obj) {
        // Kind 13 and the default pass the Throwable to N9 helpers with a J9 or a Uri. Kind 14
        // shows the loaded bitmap in the captured ImageView.
        switch (this.kind) {
            case 13:
                N9.g((J9) this.target, (Throwable) obj);
                return;
            case 14:
                ((ImageView) this.target).setImageBitmap((Bitmap) obj);
                return;
            default:
                N9.d((Uri) this.target, (Throwable) obj);
                return;
        }
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        switch (this.kind) {
            case 11:
                // Kind 11 ignores the first argument and transforms only the second.
                return ((ValueTransformer) this.target).apply(obj2);
            default:
                ItemMapper itemMapper = (ItemMapper) this.target;
                List list = (List) (Collection) obj2;
                // The default branch maps every element of the second argument, which must be a
                // List. An ItemMapperFunction is built from the mapper and the first argument, so
                // each element is mapped together with that same first value.
                return CoroutineScopeFactory.mapList(new ItemMapperFunction(itemMapper, obj), list);
        }
    }

    @Override
    public final void onConnectionChanged(MediaSessionHost mediaSessionHost) {
        switch (this.kind) {
            case 3: {
                ConnectionResult connectionResult = (ConnectionResult) this.target;
                ControllerHandle controllerProxy = connectionResult.sessionBinder;
                SessionTokenInfo tokenInfo = mediaSessionHost.token;
                // A controller that is already set means a connection result arrived before. The
                // host is released and none of its state is overwritten.
                if (mediaSessionHost.controller != null) {
                    CoroutineLauncher.logWarning("MCImplBase", "Cannot be notified about the connection result many times. Probably a bug or malicious app.");
                    mediaSessionHost.callbacks.release();
                    return;
                }
                IndexedList indexedList = connectionResult.commandButtons;
                Bundle bundle = connectionResult.sessionExtras;
                mediaSessionHost.controller = controllerProxy;
                mediaSessionHost.playbackState = connectionResult.playbackState;
                mediaSessionHost.sessionActivity = connectionResult.sessionActivity;
                mediaSessionHost.sessionCommands = connectionResult.sessionCommands;
                TrackInfo sessionPlayerCommands = connectionResult.sessionPlayerCommands;
                mediaSessionHost.sessionPlayerCommands = sessionPlayerCommands;
                TrackInfo playerCommands = connectionResult.playerCommands;
                mediaSessionHost.playerCommands = playerCommands;
                // Effective commands are derived from the session's player commands and the
                // player's own commands. The layout states below are built from that combined set,
                // not from either input alone.
                TrackInfo c = mediaSessionHost.combineCommands(sessionPlayerCommands, playerCommands);
                mediaSessionHost.effectiveCommands = c;
                IndexedList indexedList2 = connectionResult.customLayout;
                mediaSessionHost.customLayout = indexedList2;
                mediaSessionHost.mediaButtons = connectionResult.mediaButtons;
                ConnectionState u0 = MediaSessionHost.buildState(mediaSessionHost.mediaButtons, indexedList2, mediaSessionHost.sessionCommands, c, bundle);
                mediaSessionHost.layoutState = u0;
                // The refined state is built from the state just built plus the custom layout,
                // extras, commands and interface version, so it must come after buildState.
                mediaSessionHost.finalLayoutState = MediaSessionHost.refineState(u0, mediaSessionHost.customLayout, connectionResult.sessionExtras, mediaSessionHost.sessionCommands, mediaSessionHost.effectiveCommands, connectionResult.interfaceVersion);
                ActionBinding actionBinding = new ActionBinding(4);
                // Only buttons whose command is non-null and has code 0 are bound by their action.
                // For example, a button with a null command or code 1 is skipped.
                for (int i = 0; i < indexedList.size(); i++) {
                    CommandButton commandButton = (CommandButton) indexedList.get(i);
                    ButtonCommand buttonCommand = commandButton.command;
                    if (buttonCommand != null && buttonCommand.code == 0) {
                        actionBinding.put(buttonCommand.action, commandButton);
                    }
                }
                actionBinding.build(true);
                MediaSession.Token token = connectionResult.platformToken;
                // The platform token from the connection result wins. If it is absent, the session
                // token's own platform token is used. A MediaController is created only when one
                // of them exists.
                if (token == null) {
                    token = tokenInfo.impl.getPlatformToken();
                }
                if (token != null) {
                    mediaSessionHost.platformController = new MediaController(mediaSessionHost.context, token);
                }
                // linkToDeath throws RemoteException when the session binder has already died. In
                // that case the host is released and returns before connectedToken is set or
                // notifyConnected runs, so listeners never see a connected state.
                try {
                    ((MediaSessionStub) controllerProxy).binder.linkToDeath(mediaSessionHost.deathRecipient, 0);
                } catch (RemoteException unused) {
                    mediaSessionHost.callbacks.release();
                    return;
                }
                mediaSessionHost.connectedToken = new SessionTokenInfo(tokenInfo.impl.getUid(), connectionResult.libraryVersion, connectionResult.interfaceVersion, tokenInfo.impl.getPackageName(), connectionResult.sessionBinder, connectionResult.tokenExtras, token);
                mediaSessionHost.sessionExtras = bundle;
                // Listeners are notified only after all connection fields are filled in, so they
                // see complete state.
                mediaSessionHost.callbacks.notifyConnected();
                return;
            }
            case 4: {
                PositionInfo positionInfo = (PositionInfo) this.target;
                // Position updates are dropped when not connected or while local commands are
                // pending, so that pending local state is not overwritten.
                if (!mediaSessionHost.isConnected() || !mediaSessionHost.pendingCommands.isEmpty()) {
                    return;
                }
                PlaybackState2 playbackState2 = mediaSessionHost.playbackState;
                PositionInfo positionInfo2 = playbackState2.positionInfo;
                // A stored time of 100 and an incoming time of 150 lets the update through this
                // check. An incoming time of 90, or an equal time, is ignored.
                if (positionInfo2.updateTime < positionInfo.updateTime) {
                    MediaPosition mediaPosition = positionInfo.position;
                    MediaPosition mediaPosition2 = positionInfo2.position;
                    // The newer position is applied only when the item, period, group and
                    // group-item indices all match the stored ones. A change of item is ignored
                    // here.
                    if (mediaPosition.itemIndex == mediaPosition2.itemIndex && mediaPosition.periodIndex == mediaPosition2.periodIndex && mediaPosition.groupIndex == mediaPosition2.groupIndex && mediaPosition.groupItemIndex == mediaPosition2.groupItemIndex) {
                        mediaSessionHost.playbackState = playbackState2.withPositionInfo(positionInfo);
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                TrackInfo trackInfo = (TrackInfo) this.target;
                // An unchanged command set, or a disconnected host, leaves everything as it is.
                if (!mediaSessionHost.isConnected() || Objects.equals(mediaSessionHost.playerCommands, trackInfo)) {
                    return;
                }
                mediaSessionHost.playerCommands = trackInfo;
                TrackInfo trackInfo2 = mediaSessionHost.effectiveCommands;
                boolean z = false;
                TrackInfo c3 = mediaSessionHost.combineCommands(mediaSessionHost.sessionPlayerCommands, trackInfo);
                mediaSessionHost.effectiveCommands = c3;
                // Layout states are rebuilt only when the combined command set actually changed.
                // Event 13 is queued only in that case.
                boolean z2 = !c3.equals(trackInfo2);
                boolean z3 = false;
                if (z2) {
                    ConnectionState connectionState = mediaSessionHost.layoutState;
                    ConnectionState connectionState2 = mediaSessionHost.finalLayoutState;
                    mediaSessionHost.layoutState = MediaSessionHost.buildState(mediaSessionHost.mediaButtons, mediaSessionHost.customLayout, mediaSessionHost.sessionCommands, mediaSessionHost.effectiveCommands, mediaSessionHost.sessionExtras);
                    mediaSessionHost.finalLayoutState = MediaSessionHost.refineState(mediaSessionHost.layoutState, mediaSessionHost.customLayout, mediaSessionHost.sessionExtras, mediaSessionHost.sessionCommands, mediaSessionHost.effectiveCommands, mediaSessionHost.sessionInterfaceVersion());
                    // z and z3 record whether each layout state changed. Each one separately
                    // triggers the looper check on the callbacks below.
                    z = !mediaSessionHost.layoutState.equals(connectionState);
                    z3 = !mediaSessionHost.finalLayoutState.equals(connectionState2);
                    mediaSessionHost.listenerSet.queueEvent(13, new SessionCommandDispatcher(mediaSessionHost, 10));
                }
                if (z3) {
                    ControllerCallbacks callbacks = mediaSessionHost.callbacks;
                    // callbacks must be delivered on the controller's looper
                    Checks.checkState(Looper.myLooper() == callbacks.handler.getLooper());
                    callbacks.listener.getClass();
                }
                if (z) {
                    ControllerCallbacks callbacks = mediaSessionHost.callbacks;
                    Checks.checkState(Looper.myLooper() == callbacks.handler.getLooper());
                    callbacks.listener.getClass();
                    return;
                }
                return;
            }
            case 6: {
                CustomCommand customCommand = (CustomCommand) this.target;
                // Custom commands are forwarded only while connected. The check requires the
                // current thread to run the callbacks handler's looper.
                if (mediaSessionHost.isConnected()) {
                    ControllerCallbacks callbacks = mediaSessionHost.callbacks;
                    Checks.checkState(Looper.myLooper() == callbacks.handler.getLooper());
                    callbacks.listener.onCustomCommand(callbacks, customCommand);
                    return;
                }
                return;
            }
            case 7: {
                PendingIntent pendingIntent = (PendingIntent) this.target;
                // The session activity is replaced only when connected and when the new
                // PendingIntent differs from the stored one.
                if (!mediaSessionHost.isConnected() || Objects.equals(mediaSessionHost.sessionActivity, pendingIntent)) {
                    return;
                }
                mediaSessionHost.sessionActivity = pendingIntent;
                ControllerCallbacks callbacks = mediaSessionHost.callbacks;
                Checks.checkState(Looper.myLooper() == callbacks.handler.getLooper());
                callbacks.listener.getClass();
                return;
            }
            default: {
                Bundle bundle2 = (Bundle) this.target;
                if (!mediaSessionHost.isConnected()) {
                    return;
                }
                ConnectionState connectionState3 = mediaSessionHost.layoutState;
                ConnectionState connectionState4 = mediaSessionHost.finalLayoutState;
                // New extras are stored first, because refineState reads
                // mediaSessionHost.sessionExtras and must see the new bundle.
                mediaSessionHost.sessionExtras = bundle2;
                mediaSessionHost.layoutState = MediaSessionHost.buildState(mediaSessionHost.mediaButtons, mediaSessionHost.customLayout, mediaSessionHost.sessionCommands, mediaSessionHost.effectiveCommands, bundle2);
                mediaSessionHost.finalLayoutState = MediaSessionHost.refineState(mediaSessionHost.layoutState, mediaSessionHost.customLayout, mediaSessionHost.sessionExtras, mediaSessionHost.sessionCommands, mediaSessionHost.effectiveCommands, mediaSessionHost.sessionInterfaceVersion());
                mediaSessionHost.layoutState.equals(connectionState3);
                mediaSessionHost.finalLayoutState.equals(connectionState4);
                ControllerCallbacks callbacks = mediaSessionHost.callbacks;
                Checks.checkState(Looper.myLooper() == callbacks.handler.getLooper());
                callbacks.listener.getClass();
                return;
            }
        }
    }

    @Override
    public final void onResult(Object obj) {
        PDFViewFragment fragment = (PDFViewFragment) this.target;
        FragmentResult result = (FragmentResult) obj;
        // A result that arrives after the fragment has left its activity is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.applyResult(result);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        NotesViewModel viewModel = ((NotesBookmarksFragment) this.target).getViewModel();
        int itemId = menuItem.getItemId();
        viewModel.getClass();
        // The item id is passed to a ViewModelAction launched in the view model's scope, so the
        // work is bound to the view model's lifetime.
        CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new ViewModelAction(itemId, viewModel, null, 21), 3);
        // Returning false leaves the click not marked as handled for PopupMenu.
        return false;
    }

    @Override
    public final void apply(Object obj) {
        // Kind 24 expects a BookmarkViewAdapter target and an outline pager adapter argument. Kind
        // 26 and the default expect a PdfSearchView argument with a listener or a
        // SearchConfiguration target.
        switch (this.kind) {
            case 24:
                PdfOutlineView.j((BookmarkViewAdapter) this.target, (PdfOutlineView.OutlinePagerAdapter) obj);
                return;
            case 26:
                PdfSearchViewLazy.e((PdfSearchView.Listener) this.target, (PdfSearchView) obj);
                return;
            default:
                PdfSearchViewLazy.f((SearchConfiguration) this.target, (PdfSearchView) obj);
                return;
        }
    }

    @Override
    public final void retry() {
        // Kind 9 asks the module list's view model to reload. Any other kind makes a
        // ModulesFragment fetch its content again.
        switch (this.kind) {
            case 9:
                ((ModuleListFragment) this.target).getViewModel().reload();
                return;
            default:
                ((ModulesFragment) this.target).fetchContent();
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        // Both branches test an Integer argument. Kind 21 checks it against a q3 target and the
        // default checks it against a TextSelection target.
        switch (this.kind) {
            case 21:
                return PdfFragment.Y((com.pspdfkit.internal.q3) this.target, (Integer) obj);
            default:
                return PdfFragment.U((TextSelection) this.target, (Integer) obj);
        }
    }

    @Override
    public final ViewInsets onApplyWindowInsets(View view, ViewInsets viewInsets) {
        // Kind 27 hands the insets to the lazy search view. Any other kind hands them to the
        // PdfTabBar.
        switch (this.kind) {
            case 27:
                return PdfSearchViewLazy.a((PdfSearchViewLazy) this.target, view, viewInsets);
            default:
                return PdfTabBar.a((PdfTabBar) this.target, view, viewInsets);
        }
    }
}
