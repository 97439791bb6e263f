package com.solvirel.app.start;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solvirel.app.ui.MainMenuActivity;
import java.util.concurrent.TimeUnit;
import launcher.StubServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 3: the main menu opens on its home tab, filled with the stand-in server's modules (the seed's recent title). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
  @Rule public StubServerRule server = new StubServerRule();

  static boolean shows(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return false;
    }
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return true;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        if (shows(group.getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void homeTabShowsTheServersModules() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();
    // The home feed is fetched on a background thread; its answer is posted to the main looper.
    for (int i = 0; i < 100 && !shows(root, "River Towns"); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }
    assertTrue(shows(root, "River Towns"));
  }
}
