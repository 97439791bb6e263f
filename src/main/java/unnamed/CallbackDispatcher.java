/*
 * Single callback object that plays several listener roles: each interface method casts data and
 * target to the types it needs and forwards them, with position, to the matching handler. kind is
 * read only in accept, where it picks which handler runs. The other methods ignore kind, so the
 * role is set by which interface the instance is passed as.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.pspdfkit.forms.FormElement;
import com.pspdfkit.internal.Ib;
import com.pspdfkit.internal.ui.dialog.signatures.ElectronicSignatureControllerView;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.thumbnail.ThumbnailAdapter;
import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CallbackDispatcher implements ThumbnailSizeCallback, ValueConsumer, ViewCommand, ControllerTask, Ib.c, BlockingCall, RemovalResultListener {
    public final Object data;
    public final Object target;
    public final int position;
    public final int kind;

    /**
     * The constructors differ only in parameter order and all store the same four fields; data and
     * target must have the types that the triggered callback casts to, or a ClassCastException
     * follows.
     */
    public CallbackDispatcher(final int position, final Object data, final Object target, final int kind) {
        this.kind = kind;
        this.position = position;
        this.data = data;
        this.target = target;
    }

    /**
     * Thumbnail form: kind is fixed at 0, the image view becomes data and the list of document ids
     * becomes target; the binder argument is not stored.
     */
    public CallbackDispatcher(final ThumbnailBinder binder, final ImageView imageView, final List documentIds, final int position) {
        this.kind = 0;
        this.data = imageView;
        this.target = documentIds;
        this.position = position;
    }

    public CallbackDispatcher(final Object data, final int position, final Object target, final int kind) {
        this.kind = kind;
        this.data = data;
        this.position = position;
        this.target = target;
    }

    public CallbackDispatcher(final Object data, final Object target, final int position, final int kind) {
        this.kind = kind;
        this.data = data;
        this.target = target;
        this.position = position;
    }

    @Override
    public void a(DocumentView view) {
        ArrayList<Object> first = (ArrayList<Object>) this.data;
        ArrayList<Object> second = (ArrayList<Object>) this.target;
        PdfFragment.f0(this.position, first, second, view);
    }

    @Override
    public void accept(final Object o) {
        final Object data = this.data;
        final int position = this.position;
        final Object target = this.target;
        switch (this.kind) {
            default: {
                com.pspdfkit.internal.yb.b((com.pspdfkit.internal.yb) data, position, (Activity) target, (Uri) o);
                break;
            }
            case 1: {
                ElectronicSignatureControllerView.a((ElectronicSignatureControllerView) data, position, (SignaturePayload) target, (SubscriptionLike) o);
                break;
            }
            case 4: {
                PdfFragment.x((PdfFragment) data, position, (FormElement) target, (Integer) o);
                break;
            }
            case 7: {
                ThumbnailAdapter.a((ThumbnailAdapter) data, (WeakReference) target, position, (Drawable) o);
            }
        }
    }

    @Override
    public Object execute() {
        RowController controller = (RowController) this.data;
        GenreItem genreItem = (GenreItem) this.target;
        ((HeroViewHolder) controller.holder).bind(genreItem, this.position + 1, false);
        return null;
    }

    @Override
    public void onConnected(PlayerController mediaSessionHost) {
        ControllerCommand command = (ControllerCommand) this.data;
        Bundle extras = (Bundle) this.target;
        // Does nothing while the host is not connected.
        if (!mediaSessionHost.isConnected()) {
            return;
        }
        LooperGuard looperGuard = mediaSessionHost.session;
        looperGuard.getClass();
        // Passes checkState whether the current thread's looper is the looper of the session's
        // handler, before the command reaches the session callback.
        SpringAnimator.checkState(Looper.myLooper() == looperGuard.handler.getLooper());
        PendingResult pendingResult = looperGuard.callback.onCommand(looperGuard, command, extras);
        // The result from the session callback is sent back under this callback's position.
        mediaSessionHost.sendPendingResult(position, pendingResult);
    }

    @Override
    public void loadWordDocumentThumbnail(View view, int height, int width) {
        ImageView imageView = (ImageView) this.data;
        List documentIds = (List) this.target;
        ImageView targetView = (ImageView) view;

        final int size = Math.max(height, width) * 3;
        final String s = "word_document";

        final int intValue = (Integer) documentIds.get(this.position);
        final ImageRequest imageRequest = new ImageRequest(intValue, size, size, 5, s);
        final ImageConfig imageConfig = new ImageConfig(imageView, imageRequest, s, true, null, null, null);
        ImageLoader.load(imageConfig);
    }

    @Override
    public boolean perform(View view, ViewCommandArguments arguments) {
        ListHost host = (ListHost) this.data;
        Document item = (Document) this.target;
        view.getClass();
        ScreenContext screenContext = ScreenContexts.current;
        String label;
        switch (position) {
            default:
                throw null;
            case 1:
                label = "ACTIONS_BOOKPAGE_OPENED";
                break;
            case 2:
                label = "ACTIONS_ARTICLE_OPENED";
                break;
            case 3:
                label = "ACTIONS_ARTICLE_SAVED";
                break;
            case 4:
                label = "ACTIONS_DOCUMENT_SAVED";
                break;
            case 5:
                label = "AUDIOPLAYER_CONTROLS";
                break;
            case 6:
                label = "ACTIONS_DOCUMENT_UNSAVED";
                break;
            case 7:
                label = "ACTIONS_READER_OPENED";
                break;
            case 8:
                label = "ACTIONS_PODCAST_ALL_EPISODES_OPENED";
                break;
            case 9:
                label = "ACTIONS_SERIES_LIST_FRAGMENT_OPENED";
                break;
            case 10:
                label = "ACTIONS_DOCUMENT_DOWNLOADED";
                break;
            case 11:
                label = "ACTIONS_DOCUMENT_REMOVED_DOWNLOAD";
                break;
            case 12:
                label = "ACTIONS_DOCUMENT_STOP_DOWNLOADING";
                break;
            case 13:
                label = "ACTIONS_DOCUMENT_REMOVE_FROM_LIST";
                break;
            case 14:
                label = "ACTIONS_DOCUMENT_ADD_TO_LIST";
                break;
            case 15:
                label = "ACTIONS_DOCUMENT_FINISHED_STATE_TOGGLED";
                break;
        }
        Analytics.track(label);

        // Looks up the gateway for the item's server id and launches a GatewayUpdateTask for that
        // id in the gateway's view model scope; the command is always reported as handled.
        final TrackGateway trackGateway = host.gatewayFor(item.getServerId());

        final int serverId = item.getServerId();
        CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(trackGateway), null, null, new GatewayUpdateTask(trackGateway, serverId, null, 1), 3);
        return true;
    }

    @Override
    public void onRemovedFromLibraryResult(int resultCode) {
        LibraryItemHolder holder = (LibraryItemHolder) this.data;
        Document item = (Document) this.target;
        LibraryAdapter adapter = (LibraryAdapter) holder.adapter;
        // Only result code 801 is acted on; any other code leaves the item and the adapter
        // unchanged.
        if (resultCode == 801) {
            EventDispatcher.post(new TaskRunnable(7, item), null);
            ToastMaker.show(R.string.removed_from_library, 0);
            // The item is marked as out of the library and added to removedDocuments before the
            // row is redrawn, so the rebind already sees the new state.
            item.setInLibrary(false);
            adapter.removedDocuments.add(item);
            adapter.notifyItemChanged(position);
        }
    }
}
