/*
 * Coroutine body that posts an end-of-preview notification for a document. It does nothing on TV
 * devices. Otherwise it builds an auto-cancel, high-priority notification whose tap opens
 * MainMenuActivity with the document id. It then launches a square thumbnail load on a
 * HeroViewHolder scope. The builder goes to a NotificationPoster attached as a listener on the
 * load's future, so the notification depends on that load finishing, while this body returns right
 * away.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.solvirel.app.MainMenuActivity;
import com.solvirel.app.SolvirelApp;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ShowEndOfPreviewNotification extends SuspendLambda implements Function2 {
    public final Context context;
    public final CoroutineContext coroutineContext;
    public final EndOfPreviewInfo preview;

    public ShowEndOfPreviewNotification(Context context2, EndOfPreviewInfo endOfPreviewInfo, CoroutineContext coroutineContext2, Continuation2 continuation) {
        super(2, continuation);
        this.context = context2;
        this.preview = endOfPreviewInfo;
        this.coroutineContext = coroutineContext2;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // create copies the captured context, preview and coroutine context into a fresh instance
        // bound to the new continuation, and invoke then runs that instance with Unit.
        return new ShowEndOfPreviewNotification(this.context, this.preview, this.coroutineContext, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowEndOfPreviewNotification) create((CoroutineScopeOwner) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineMarker suspended = CoroutineMarker.COROUTINE_SUSPENDED;
        // A resumed failure is rethrown before any work starts.
        ResultUtils.throwOnFailure(obj);
        // No notification on TV devices
        if (((UiModeManager) SolvirelApp.instance.getApplicationContext().getSystemService("uimode")).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return Unit.INSTANCE;
        }
        Object systemService = this.context.getSystemService("notification");
        // getClass makes a missing notification service fail with NullPointerException before the
        // cast.
        systemService.getClass();
        NotificationManager notificationManager = (NotificationManager) systemService;
        Context context2 = this.context;
        BackgroundDispatcher dispatcher = DispatcherHolder.background;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context2, "solvirel.notif.finished");
        // Auto-cancel removes the notification once the user taps it.
        builder.setContentText(this.context.getString(com.solvirel.app.reader0.docs.R.string.end_of_preview_notification_unlimited)).setAutoCancel(true);
        Context context3 = this.context;
        Intent intent = new Intent(context3, MainMenuActivity.class);
        // These extras carry the document id, a false vertical-scrolling flag and the
        // end_of_preview referrer to MainMenuActivity.
        intent.putExtra("end_of_preview_doc_id", this.preview.docId);
        intent.putExtra("is_vertical_scrolling", false);
        intent.putExtra("referrer", "end_of_preview");
        builder.setSmallIcon(com.solvirel.app.reader0.docs.R.drawable.logo_white_24);
        builder.setContentTitle(this.preview.title);
        // In NotificationCompat, visibility 1 is public and priority 2 is the maximum priority.
        builder.setVisibility(1);
        builder.setPriority(2);
        TaskStackBuilder instance = TaskStackBuilder.create(this.context);
        instance.getClass();
        // Adding the parent stack means Back from the opened activity walks up its declared
        // parents.
        instance.addNextIntentWithParentStack(intent);
        // The flags combine FLAG_UPDATE_CURRENT and FLAG_IMMUTABLE, so with request code 0 a later
        // notification updates the extras of the existing matching PendingIntent.
        builder.setContentIntent(instance.getPendingIntent(0, 201326592));
        Context context4 = this.context;
        CoroutineContext coroutineContext2 = this.coroutineContext;
        HeroViewHolder heroViewHolder = new HeroViewHolder(context4, coroutineContext2);
        // The same pixel size is used for both width and height, so the thumbnail request is
        // square.
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(com.solvirel.app.reader0.docs.R.dimen.thumbnail_height);
        int docId = this.preview.docId;
        String cachedUrl = (String) ThumbnailUrlCache.urls.get(docId);
        // A cached URL for the document wins, and a URL with the stretched crop mode is built only
        // on a cache miss.
        Uri parse = Uri.parse(cachedUrl == null
                ? ContentSource.buildThumbnailUrl(this.preview.docId, dimensionPixelSize, dimensionPixelSize, ImageCropMode.STRETCHED, "audiobook_square") : cachedUrl);
        parse.getClass();
        MultiLambda loadTask = new MultiLambda(29, heroViewHolder, parse);
        FutureBase future = new SettableResult();
        // The load is launched with the future passed in, and this body does not suspend on it.
        CoroutineLauncher.launch((LaunchScope) heroViewHolder.scope, null, null, new CoroutineTask(heroViewHolder, loadTask, future, null, 16), 3);
        Context context5 = this.context;
        NotificationPoster poster = new NotificationPoster(builder, notificationManager, context5);
        DirectExecutor executor = DirectExecutor.INSTANCE;
        // The listener ties future to the poster and runs through DirectExecutor.INSTANCE.
        future.addListener(new ListenerRunnable(0, future, poster), executor);
        return Unit.INSTANCE;
    }
}
