package launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;

/** What the tests look for on a screen: a visible text, once the network answers have arrived. */
public final class Ui {
  private Ui() {}

  /** The visible TextView under view showing exactly text, or null. */
  public static View find(View view, String text) {
    if (view == null || view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Lets 2 s of answers arrive and run. */
  public static void settle() throws InterruptedException {
    for (int i = 0; i < 40; i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }
  }

  /** Waits up to 5 s for text: answers arrive on background threads and are posted to the main looper. */
  public static View waitFor(View root, String text) throws InterruptedException {
    for (int i = 0; i < 100 && find(root, text) == null; i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }
    return find(root, text);
  }
}
