/*
 * Runs one of two background jobs chosen by mode: 0 checks a remote service for app updates, and
 * any other value loads an image from a URI for a zoomable viewer. The constructor used fixes mode
 * and the meaning of the two Object fields. doInBackground, onPostExecute and onPreExecute each
 * switch on mode to cast those fields back. The update path passes an UpdateResult to
 * onPostExecute, which shows dialogs, caches the last update info in preferences and limits repeat
 * prompts. The image path passes a Bitmap that drives a zoom-in animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.DecelerateInterpolator;

import com.fullstory.FS;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity;
import com.solvirel.app.update.BroadcastDialogActivity;
import com.solvirel.app.update.CheckForUpdatesTask$onPostExecute$$inlined$deserialize$1;
import com.solvirel.app.viewer.ZoomableImageViewer;

import java.io.InputStream;
import java.io.StringBufferInputStream;

public final class UpdateOrBitmapTask extends AsyncTask {
	/**
	 * Update-check form: boolParam carries the Context and task carries the check type.
	 */
	public UpdateOrBitmapTask(Context context, UpdateCheckType type) {
		this.mode = 0;
		this.boolParam = context;
		this.task = type;
	}

	/**
	 * Image form: task carries the viewer and boolParam carries the URI string.
	 */
	public UpdateOrBitmapTask(ZoomableImageViewer viewer, String uri) {
		this.mode = 1;
		this.task = viewer;
		this.boolParam = uri;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		switch (this.mode) { case 0:
         UpdateResult newInfo;
          // With no network, or when the call fails, the result code is -1 with no info, which
          // onPostExecute treats as an unreachable server.
          if (!ConnectivityMonitor.isNetworkConnected()) {
             LogHelper.fatal("CheckForUpdatesTask", "No Internet available!");
             newInfo = new UpdateResult(-1, (UpdateInfo)null);
          } else {
             String deviceName = ComposeUtils.getDeviceName();
             ApiResult response = ApiCall.create(ApiRequestSpec.forUpdateCheck(ComposeUtils.getVersionCode((Context)this.boolParam), deviceName)).execute();
             // A successful call sets the shared updateAvailable flag; a success with no data
             // yields code 0.
             if (response.success) {
                UpdateOrBitmapTask.updateAvailable = true;
                UpdateInfo updateInfo = (UpdateInfo)response.data;
                newInfo = new UpdateResult(updateInfo != null ? updateInfo.getUpdateCode() : 0, updateInfo);
             } else {
                newInfo = new UpdateResult(-1, (UpdateInfo)null);
             }
          }
	// Any mode other than 0 loads the image. When the loader returns kind 0 with no stream, its
	// content string is wrapped as a stream so that decoding has input.
	return newInfo; default:
		PsshData imageStream = UriLoader.load((String) this.boolParam); if (imageStream.kind == 0 && (InputStream) imageStream.stream == null) { imageStream.stream = new StringBufferInputStream((String) imageStream.content); }

		// decodeStream gives null when the data can't be decoded; that case logs the URI and
		// returns null, which onPostExecute turns into a dismissal.
		Bitmap original = BitmapFactory.decodeStream((InputStream) imageStream.stream); Bitmap resized = null; if (original != null) {
		// The decoded image is drawn onto a new bitmap of the same size and config, filled first
		// with color -1 (opaque white), so transparent areas end up white. The original is then
		// recycled.
		resized = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig()); resized.eraseColor(-1); Canvas canvas = new Canvas(resized); canvas.drawBitmap(original, 0, 0, null); FS.bitmap_recycle(original);
	}

	else { LogHelper.fatal("ZoomableImageViewer", "received null bitmap with uri="+ this.boolParam); }

	return resized; }
	}

	@Override
	public final void onPostExecute(Object result) {
		UpdateInfo updateInfo;
      switch (this.mode) {
         case 0:
         UpdateResult updateResult = (UpdateResult) result;
         int code = updateResult.code;
            UpdateCheckType type = (UpdateCheckType) this.task;
            Context context = (Context) this.boolParam;
            UpdatePayload payload = updateResult.info;
          updateInfo = (UpdateInfo) payload;
          // Code 0 means no update. Every type except CHECK shows a no-updates dialog and stops
          // here, so only CHECK goes on to the caching and dialog steps below.
          if(code == 0 && type != UpdateCheckType.CHECK) {
            int defaultValue = DefaultFormDialogActivity.DEFAULT_VALUE;
            Bundle args = new Bundle();
            args.putInt("MSG_ID", R.string.UpdateNoUpdatesAvailable);
            DefaultFormDialogActivity.launch(context, args);
            return;
          }

          // UPDATE_WITHOUT_PROMPT never reaches the broadcast dialog: it either reports an
          // unreachable server or acts on the update URL directly, then returns.
          if(type == UpdateCheckType.UPDATE_WITHOUT_PROMPT) {
        	  if(code == -1) {
            int defaultValue = DefaultFormDialogActivity.DEFAULT_VALUE;
            Bundle args = new Bundle();
            args.putInt("MSG_ID", R.string.UpdateUnableToReachServer);
            DefaultFormDialogActivity.launch(context, args);
          } else {
            // Non-store builds hand the URL to AppUpdater and store builds open it instead. Both
            // require an available update with a non-empty URL.
            if(BuildConfig.isNonStore()) {
               if(payload == null || !updateInfo.isUpdateAvailable() || TextUtils.isEmpty(updateInfo.getUrl())) {
            	   return;
               }
               AppUpdater updater = AppUpdater.getInstance();
               updater.update(null, updateInfo.getUrl(), true);
            } else if(payload != null) {
               if(!updateInfo.isUpdateAvailable()) {
            	   return;
               }

               if(TextUtils.isEmpty(updateInfo.getUrl())) {
            	   return;
               }

               ComposeUtils.openUrl(context, updateInfo.getUrl());
            }
          }

          return;
          }

          // The remaining types cache the last update info together with the app version code that
          // stored it, so a cached entry is reused only by that same version.
          SharedPreferences preferences = PreferencesHelper.getPreferences("solvirel_preferences");
          // An available update with no URL is logged and nothing else happens, not even caching.
          if(payload != null && updateInfo.isUpdateAvailable() && TextUtils.isEmpty(updateInfo.getUrl())) {
            LogHelper.fatal("CheckForUpdatesTask", "Invalid broadcast message: update available without an update URL");
          } else {
            // On -1 the fresh payload is null, so a dialog can appear only if cached info for the
            // current version is restored here.
            if(code == -1) {
              LogHelper.fatal("CheckForUpdatesTask", "Unable to reach server");
              // A missing entry reads as -1. Any mismatch with the current version code removes
              // both keys and leaves payload null.
              int cachedVersion = preferences.getInt("update_last_info_version_code", -1);
              int currentVersion = ComposeUtils.getVersionCode(context);
              if(cachedVersion != currentVersion) {
            	 LogHelper.warn("CheckForUpdatesTask", TextBuilder.join(cachedVersion, "Discarding stale cached update info (cached for version ", ", current is ", currentVersion, ")"));
            	 SharedPreferences.Editor editor = preferences.edit();
                 editor.remove("update_last_info");
                 editor.remove("update_last_info_version_code");
                 editor.apply();
              } else {
                String cachedJson = preferences.getString("update_last_info", null);
                if(cachedJson != null && cachedJson.length() > 0) {
                  LogHelper.warn("CheckForUpdatesTask", cachedJson);
                  // The cached JSON is parsed back into an UpdatePayload, which then flows into
                  // the dialog step as if it had just been fetched.
                  payload = (UpdatePayload) new JsonMapper().fromJson(cachedJson, new CheckForUpdatesTask$onPostExecute$$inlined$deserialize$1().getType());
                } else {
                  LogHelper.warn("CheckForUpdatesTask", "no last update info available in shared prefs");
                }
              }
            } else if(payload != null) {
              // Fresh info is serialized and stored with the current version code, so a later
              // check that can't reach the server can fall back on it.
              SharedPreferences.Editor editor = preferences.edit();
              String data = new JsonMapper().toJsonTree(payload).toString();
              LogHelper.warn("CheckForUpdatesTask", data);
              editor.putString("update_last_info", data);
              editor.putInt("update_last_info_version_code", ComposeUtils.getVersionCode(context));
              editor.apply();
            }

            updateInfo = (UpdateInfo)payload;
            // A null payload means there is nothing to show.
            if(updateInfo != null) {
              preferences = PreferencesHelper.getPreferences("app_updates_preferences");
              // CHECK_AND_ALWAYS_PROMPT bypasses both suppression rules below.
              if(type != UpdateCheckType.CHECK_AND_ALWAYS_PROMPT) {
                // For update code 1, a true value stored under app_update_message_code_ followed
                // by the message code suppresses the dialog.
                if(updateInfo.getUpdateCode() == 1) {
                  String keyPrefix = "app_update_message_code_";
                  StringBuilder messageKey = new StringBuilder();
                  messageKey.append(keyPrefix);
                  messageKey.append(updateInfo.getMessageCode());
                  if(preferences.getBoolean(messageKey.toString(), false)) {
                    return;
                  }
                } else if(updateInfo.getUpdateCode() == 2) {
                  // Code 2 is shown at most once per process: the static flag is set on the first
                  // showing and is not cleared in this class.
                  if(UpdateOrBitmapTask.broadcastShown) {
                    return;
                  }

                  UpdateOrBitmapTask.broadcastShown = true;
                }
              }

              // Every field of the info is passed to the dialog activity, using the Context stored
              // at construction.
              BroadcastDialogActivity.launch(((Context)this.boolParam), updateInfo.getUpdateCode(), updateInfo.getMessageCode(), updateInfo.getTitle(), updateInfo.getMessage(), updateInfo.getCancelButtonText(), updateInfo.getCtaButtonText(), updateInfo.getUrl(), updateInfo.isUpdateAvailable());
            }
          }

          return;
         default:
            Bitmap bitmap = (Bitmap) result;
            ZoomableImageViewer viewer = (ZoomableImageViewer) this.task;
            // A null bitmap dismisses the viewer instead.
            if(bitmap != null) {
               viewer.animatedImage.setImageBitmap(bitmap);
               viewer.zoomImage.setImageBitmap(bitmap);
               // Each run creates a new ZoomAttacher on the zoom image and wires its view, task
               // and gesture listeners.
               ZoomAttacher attacher = new ZoomAttacher(viewer.zoomImage);
               viewer.zoomAttacher = attacher;
               attacher.viewListener = new IndexedCallback(22, viewer);
               attacher.taskListener = new TaskCallback(this);
               attacher.gestureListener = new ViewerGestureHandler(viewer);
               Rect startBounds = viewer.startBounds;
               Rect finalBounds = viewer.finalBounds;
               Animator running = viewer.currentAnimator;
               // Any earlier animation is cancelled before the shared bounds are reused.
               if(running != null) {
                  running.cancel();
               }

               Point offset = new Point();
               // finalBounds becomes the container's visible rect. Subtracting the container's
               // global origin from both rects makes them relative to the container.
               viewer.findViewById(R.id.container).getGlobalVisibleRect(finalBounds, offset);
               startBounds.offset(-offset.x, -offset.y);
               finalBounds.offset(-offset.x, -offset.y);
               // stretch the start bounds to the final aspect ratio so the image keeps its proportions
               if(!finalBounds.isEmpty()) {
                  // Example: with a final rect of 1000x500 and a start rect of 100x100, 2 > 1, so
                  // startScale is 100/500 = 0.2. delta is (0.2*1000 - 100)/2 = 50, and the start
                  // rect widens to 200x100, the same 2:1 ratio. The else branch does the same with
                  // heights.
                  if((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
                     viewer.startScale = (float) startBounds.height() / finalBounds.height();
                     float delta = (viewer.startScale * finalBounds.width() - startBounds.width()) / 2.0F;
                     int left = startBounds.left;
                     int shift = (int) delta;
                     startBounds.left = left - shift;
                     startBounds.right += shift;
                  } else {
                     viewer.startScale = (float) startBounds.width() / finalBounds.width();
                     float delta = (viewer.startScale * finalBounds.height() - startBounds.height()) / 2.0F;
                     int top = startBounds.top;
                     int shift = (int) delta;
                     startBounds.top = top - shift;
                     startBounds.bottom += shift;
                  }
               }

               // The initial scale is recorded on the viewer, and savedStartBounds keeps a copy of
               // the widened start rect.
               viewer.currentScale = viewer.startScale;
               viewer.savedStartBounds.set(startBounds);
               viewer.animatedImage.setVisibility(0);
               // The pivot sits at the top-left corner, so scaling grows the view from the same
               // point that the x and y animations move.
               viewer.animatedImage.setPivotX(0.0F);
               viewer.animatedImage.setPivotY(0.0F);
               AnimatorSet set = new AnimatorSet();
               // x, y, scaleX and scaleY run together for 300 ms with deceleration, moving the
               // image from the start rect at startScale to the final rect at full size.
               set.play(ObjectAnimator.ofFloat(viewer.animatedImage, "x", new float[]{startBounds.left, finalBounds.left}))
                       .with(ObjectAnimator.ofFloat(viewer.animatedImage, "y", new float[]{startBounds.top, finalBounds.top}))
                       .with(ObjectAnimator.ofFloat(viewer.animatedImage, "scaleX", new float[]{viewer.startScale, 1.0F}))
                       .with(ObjectAnimator.ofFloat(viewer.animatedImage, "scaleY", new float[]{viewer.startScale, 1.0F}));
               set.setDuration(300L);
               set.setInterpolator(new DecelerateInterpolator());
               set.addListener(new ViewerAnimatorListener(viewer, 0));
               set.start();
               // Stored so that a later run can cancel it before starting its own.
               viewer.currentAnimator = set;
            } else {
               int defaultValue = ZoomableImageViewer.DEFAULT_VALUE;
               viewer.dismiss(0.0F, 0, 0);
            }

            return;
      }
	}

	@Override
	public void onPreExecute() {
      switch (this.mode) {
         case 0:
            UpdateCheckType type = (UpdateCheckType)this.task;
            // Only CHECK_AND_ALWAYS_PROMPT and UPDATE_WITHOUT_PROMPT show a retrieving toast
            // before the check; other types start silently.
            if(type != UpdateCheckType.CHECK_AND_ALWAYS_PROMPT && type != UpdateCheckType.UPDATE_WITHOUT_PROMPT) {
               return;
            }

            ToastMaker.show(R.string.RetrievingUpdateInfo, 0);

            return;
         default: 
        	 super.onPreExecute();
      }
   }

	/**
	 * Holds a Context in update mode and a URI string in image mode.
	 */
	public final Object boolParam;
	/**
	 * Holds the check type in update mode and the ZoomableImageViewer in image mode.
	 */
	public final Object task;
	/**
	 * Static, so every instance shares it for the life of the process.
	 */
	public static boolean updateAvailable;
	public static boolean broadcastShown;


	/**
	 * 0 selects the update check. The image constructor uses 1, and any non-zero value takes the
	 * image branches.
	 */
	public final int mode;
}
