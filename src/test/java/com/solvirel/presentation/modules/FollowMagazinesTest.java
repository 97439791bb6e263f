/*
 * Builds a bare Activity, clicks a FollowMagazinesClickListener made with 1 on a view of it, and
 * checks that the click finishes that activity and starts another. The started intent is then
 * launched as a SingleFragmentActivity, where the list loads from the stub server. The test climbs
 * from a magazine's title to its nearest clickable ancestor, taps it and expects a further
 * activity start.
 */
package com.solvirel.presentation.modules;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import unnamed.FollowMagazinesClickListener;

/**
 * The magazines one can follow, opened by their click listener (mode 1, which nothing in
 * the tree creates), from the server; a tap opens the magazine.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowMagazinesTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void listsTheServersMagazinesAndATapOpensOne() throws Exception {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    new FollowMagazinesClickListener(1).onClick(new View(host));
    // One click both finishes the host and starts the next activity; the next line reads that
    // start from the host's shadow.
    assertTrue(host.isFinishing());
    Intent intent = shadowOf(host).getNextStartedActivity();
    Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View title = Ui.waitFor(activity.getWindow().getDecorView(), "Coastal Monthly");
    assertNotNull(title);
    View row = title;
    while (!row.isClickable()) row = (View) row.getParent();
    row.performClick();
    // The opened magazine's start is read from the application's shadow, not from the list
    // activity's.
    assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }
}
