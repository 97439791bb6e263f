package launcher;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import java.util.List;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowDialog;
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

  /** The Compose node (merged tree) under root showing text, or null. */
  public static SemanticsNode findNode(View root, String text) {
    if (root instanceof ViewRootForTest) {
      return findNode(((ViewRootForTest) root).getSemanticsOwner().getRootSemanticsNode(), text);
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        SemanticsNode found = findNode(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  public static SemanticsNode findNode(SemanticsNode node, String text) {
    if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
      List<AnnotatedString> texts = node.getConfig().get(SemanticsProperties.INSTANCE.getText());
      for (AnnotatedString t : texts) {
        if (text.equals(t.getText())) {
          return node;
        }
      }
    }
    for (SemanticsNode child : node.getChildren()) {
      SemanticsNode found = findNode(child, text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Waits up to 5 s for a Compose node showing text. */
  public static SemanticsNode waitForNode(View root, String text) throws InterruptedException {
    for (int i = 0; i < 250 && findNode(root, text) == null; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
    return findNode(root, text);
  }

  /** Waits for the Compose node showing text and runs its click action. */
  public static void clickNode(View root, String text) throws InterruptedException {
    SemanticsNode node = waitForNode(root, text);
    org.junit.Assert.assertNotNull("no " + text + " on screen", node);
    node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
  }

  /** The newest shown dialog that shows text, waiting for it a while, or null. */
  public static Dialog waitForDialog(String text) throws InterruptedException {
    for (int i = 0; i < 10; i++) {
      for (int d = ShadowDialog.getShownDialogs().size() - 1; d >= 0; d--) {
        Dialog dialog = ShadowDialog.getShownDialogs().get(d);
        if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
          return dialog;
        }
      }
      settle();
    }
    return null;
  }
}
