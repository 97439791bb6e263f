package com.solvirel.presentation.modules;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.solvirel.app.util.SingleFragmentActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11: the magazines one can follow, from the server; a tap opens the magazine. */
@RunWith(RobolectricTestRunner.class)
public class FollowMagazinesTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void listsTheServersMagazinesAndATapOpensOne() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", FollowMagazinesFragment.class.getName());
    Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View title = Ui.waitFor(activity.getWindow().getDecorView(), "Coastal Monthly");
    assertNotNull(title);
    View row = title;
    while (!row.isClickable()) row = (View) row.getParent();
    row.performClick();
    assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }
}
