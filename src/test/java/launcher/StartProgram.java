package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric, follows
 * the activities it starts, and writes target/start/screen.png and target/start/views.txt of the
 * last one, with the stand-in server running. Its name keeps it out of `mvn test`; tools/start runs it.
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
    Activity activity = follow(Robolectric.buildActivity(type, intent).setup().get());
    // tools/start ID...: taps the views of those ids in turn, as a user would, following each screen.
    for (String tap : System.getProperty("start.tap", "").split("[ ,]+")) {
      if (!tap.isEmpty()) {
        View view = activity.findViewById(context.getResources().getIdentifier(tap, "id", context.getPackageName()));
        if (view == null) {
          throw new AssertionError("no view #" + tap + " on " + activity.getClass().getName());
        }
        view.performClick();
        activity = follow(activity);
      }
    }
    File out = new File("target/start");
    out.mkdirs();
    View root = activity.getWindow().getDecorView().getRootView();
    int width = root.getWidth() > 0 ? root.getWidth() : 1080;
    int height = root.getHeight() > 0 ? root.getHeight() : 1920;
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
    }
    try (PrintWriter views = new PrintWriter(new File(out, "views.txt"), "UTF-8")) {
      views.println(activity.getClass().getName());
      dump(root, "", views);
    }
    System.out.println("start: " + activity.getClass().getName() + " on screen; target/start/screen.png, target/start/views.txt");
  }

  private static Activity follow(Activity activity) throws Exception {
    for (int hop = 0; hop < 5; hop++) {
      Ui.settle();
      Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next == null || next.getComponent() == null) {
        break;
      }
      activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
    Ui.settle();
    return activity;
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
