package launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric, follows
 * the activities it starts, and writes target/start/screen.png and target/start/views.txt of what is
 * on screen (the top activity, those it shows through, and their dialogs), with the stand-in server
 * running. Its name keeps it out of `mvn test`; tools/start runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    if (intent == null) {
      throw new AssertionError("the manifest declares no launcher activity");
    }
    String name = intent.getComponent().getClassName();
    Class<? extends Activity> type;
    try {
      type = Class.forName(name).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      throw new AssertionError("the launcher activity " + name + " is not in the build yet (excluded-sources.txt)");
    }
    follow(Robolectric.buildActivity(type, intent).setup().get());
    // tools/start ID... taps the views of those ids in turn, as a user would, on the window on top
    // (a dialog over the screen takes the taps), or the option menu's item of that id; ID=TEXT types TEXT
    // into that view; ID+ scrolls that view down by its height; back presses back.
    for (String tap : System.getProperty("start.tap", "").split("[ ,]+")) {
      if (tap.isEmpty()) {
        continue;
      }
      List<View> windows = onScreen();
      View top = windows.get(windows.size() - 1);
      if (tap.equals("back")) {
        Dialog dialog = dialogOf(top);
        if (dialog != null) {
          dialog.onBackPressed();
        } else {
          ownerOf(top).onBackPressed();
        }
      } else {
        String[] idAndText = tap.split("=", 2);
        boolean scroll = idAndText[0].endsWith("+");
        idAndText[0] = idAndText[0].replace("+", "");
        int id = context.getResources().getIdentifier(idAndText[0], "id", context.getPackageName());
        View view = top.findViewById(id);
        if (view == null && dialogOf(top) == null && Shadows.shadowOf(ownerOf(top)).clickMenuItem(id)) {
          follow(null);
          continue;
        }
        if (view == null) {
          throw new AssertionError("no view #" + idAndText[0] + " on " + describe(top));
        }
        if (scroll) {
          view.scrollBy(0, view.getHeight());
        } else if (idAndText.length > 1) {
          ((TextView) view).setText(idAndText[1]);
        } else {
          view.performClick();
        }
      }
      follow(null);
    }
    List<View> windows = onScreen();
    File out = new File("target/start");
    out.mkdirs();
    View base = windows.get(0);
    int width = base.getWidth() > 0 ? base.getWidth() : 1080;
    int height = base.getHeight() > 0 ? base.getHeight() : 1920;
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    try (PrintWriter views = new PrintWriter(new File(out, "views.txt"), "UTF-8")) {
      for (View window : windows) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
          canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
        }
        // Where the window manager puts the window: by its gravity on the screen.
        Rect frame = new Rect();
        Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, width, height), params.x, params.y, frame);
        canvas.save();
        canvas.translate(frame.left, frame.top);
        window.draw(canvas);
        canvas.restore();
        views.println(describe(window));
        dump(window, "  ", views);
      }
    }
    try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
    }
    System.out.println("start: " + describe(windows.get(windows.size() - 1)) + " on top; target/start/screen.png, target/start/views.txt");
  }

  /** Every activity started so far, in the order they started. */
  private final List<Activity> activities = new ArrayList<>();
  /** The activities started for a result, with the request that started them and the activity that waits. */
  private final Map<Activity, Intent> requests = new HashMap<>();
  private final Map<Activity, Activity> callers = new HashMap<>();

  /**
   * Adds first, then builds the activities that the app starts, as Android would, and hands a
   * finished activity's result to the one that started it for a result.
   */
  private void follow(Activity first) throws Exception {
    if (first != null) {
      activities.add(first);
    }
    for (int hop = 0; hop < 5; hop++) {
      Ui.settle();
      boolean answered = false;
      for (Activity done : new ArrayList<>(callers.keySet())) {
        if (done.isFinishing()) {
          answered = true;
          Shadows.shadowOf(callers.remove(done)).receiveResult(requests.remove(done), Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
        }
      }
      // Robolectric hands the starts newest first; they open oldest first. A result goes to the
      // activity that was on top when they started, unless it has finished by then.
      List<ShadowActivity.IntentForResult> starts = new ArrayList<>();
      for (ShadowActivity.IntentForResult next; (next = Shadows.shadowOf(activities.get(0)).getNextStartedActivityForResult()) != null; ) {
        starts.add(0, next);
      }
      if (starts.isEmpty() && !answered) {
        break;
      }
      Activity caller = null;
      for (Activity activity : activities) {
        caller = activity.isFinishing() ? caller : activity;
      }
      for (ShadowActivity.IntentForResult next : starts) {
        // An intent by action opens the app's activity that answers it; one for another app opens nothing here.
        ResolveInfo answer = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next.intent, 0);
        if (answer == null || !answer.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
          continue;
        }
        Activity started = Robolectric.buildActivity(Class.forName(answer.activityInfo.name).asSubclass(Activity.class),
            new Intent(next.intent).setClassName(answer.activityInfo.packageName, answer.activityInfo.name)).setup().get();
        activities.add(started);
        if (next.requestCode >= 0 && caller != null && !caller.isFinishing()) {
          requests.put(started, next.intent);
          callers.put(started, caller);
        }
      }
    }
    Ui.settle();
  }

  /**
   * The windows a user sees, bottom first: those of the activities that are not finished, each
   * activity's own window under its dialogs, from the last opaque activity window up.
   */
  private List<View> onScreen() {
    WindowManagerGlobal global = WindowManagerGlobal.getInstance();
    List<View> windows = new ArrayList<>();
    for (String name : global.getViewRootNames()) {
      View root = global.getRootView(name);
      Activity owner = ownerOf(root);
      if (root.getVisibility() == View.VISIBLE && owner != null && !owner.isFinishing()) {
        windows.add(root);
      }
    }
    if (windows.isEmpty()) {
      throw new AssertionError("no activity on screen");
    }
    // An activity's own window lies under its dialogs, whichever was added first.
    windows.sort(Comparator.comparingInt(window -> 2 * activities.indexOf(ownerOf(window))
        + (window == ownerOf(window).getWindow().getDecorView() ? 0 : 1)));
    for (int i = windows.size() - 1; i > 0; i--) {
      View window = windows.get(i);
      TypedArray style = ownerOf(window).obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
      boolean translucent = style.getBoolean(0, false);
      style.recycle();
      if (window == ownerOf(window).getWindow().getDecorView() && !translucent) {
        return windows.subList(i, windows.size());
      }
    }
    return windows;
  }

  /** The started activity that window belongs to, or null. */
  private Activity ownerOf(View window) {
    for (Activity activity : activities) {
      if (activity.getWindow().getDecorView() == window) {
        return activity;
      }
    }
    Context context = window.getContext();
    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return activities.contains(context) ? (Activity) context : null;
  }

  private static Dialog dialogOf(View window) {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing() && dialog.getWindow().getDecorView() == window) {
        return dialog;
      }
    }
    return null;
  }

  /** The activity's name, and for a dialog over it the dialog's class. */
  private String describe(View window) {
    Dialog dialog = dialogOf(window);
    return ownerOf(window).getClass().getName() + (dialog != null ? " / " + dialog.getClass().getName() : "");
  }

  private static void dump(View view, String indent, PrintWriter out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    String id = "";
    if (view.getId() != View.NO_ID) {
      try {
        id = " #" + view.getResources().getResourceEntryName(view.getId());
      } catch (RuntimeException ignored) {
        id = " #" + view.getId();
      }
    }
    String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
    out.println(indent + view.getClass().getSimpleName() + id + text);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        dump(group.getChildAt(i), indent + "  ", out);
      }
    }
  }
}
