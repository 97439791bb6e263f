/*
 * Robolectric tests that open a ModalDrawerFragment holding a PromoDrawerFragment and wait for the
 * promo text. They then end the drawer in three ways: its close button, a tap outside the sheet,
 * and a re-created activity. After each, they read the events the stub server recorded through
 * server.state() and check which event, if any, was reported for promo 31.
 */
package com.solvirel.app.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity;
import com.solvirel.presentation.modules.PromoDrawerFragment;
import component.ModalDrawerFragment;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The promo drawer shows the home campaign's promos; its X closes it and the promo is not offered again. */
@RunWith(RobolectricTestRunner.class)
public class PromoDrawerFragmentTest {
  @Rule public StubServerRule server = new StubServerRule();

  /**
   * Settles the UI before returning, so the drawer's dialog and child content exist when the
   * caller looks them up.
   */
  private static ModalDrawerFragment showDrawer(FragmentActivity host) throws Exception {
    ModalDrawerFragment drawer = new ModalDrawerFragment();
    Bundle args = new Bundle();
    // The drawer receives its content by class name under this argument key. The tests then find
    // that content under DrawerContentFragment in the drawer's child fragment manager.
    args.putString("content_fragment_class", PromoDrawerFragment.class.getName());
    drawer.setArguments(args);
    // PromoDrawer is the tag every test uses to check whether the drawer is still attached.
    drawer.show(host.getSupportFragmentManager(), "PromoDrawer");
    Ui.settle();
    return drawer;
  }

  @Test
  public void showsThePromoAndClosesIt() throws Exception {
    FragmentActivity host = Robolectric.buildActivity(DefaultFormDialogActivity.class).setup().get();
    ModalDrawerFragment drawer = showDrawer(host);

    Fragment content = drawer.getChildFragmentManager().findFragmentByTag("DrawerContentFragment");
    assertNotNull(content);
    assertNotNull(Ui.waitFor(content.requireView(), "Save with annual"));

    // closeButton is looked up inside the content fragment's own view, not in the drawer or the
    // host.
    content.requireView().findViewById(R.id.closeButton).performClick();
    Ui.settle();
    assertNull(host.getSupportFragmentManager().findFragmentByTag("PromoDrawer"));
    String state;
    state = server.state();
    // Spaces are removed before matching, so the check does not depend on how the state text is
    // spaced. The whole state is the failure message, so a failure shows what was recorded.
    assertTrue(state, state.replace(" ", "").contains("\"promo_id\":31,\"event\":\"closed\""));
  }

  /** A drawer let go by a tap outside it reports its promo dismissed (not closed). */
  @Test
  public void tapOutsideReportsThePromoDismissed() throws Exception {
    FragmentActivity host = Robolectric.buildActivity(DefaultFormDialogActivity.class).setup().get();
    ModalDrawerFragment drawer = showDrawer(host);
    Fragment content = drawer.getChildFragmentManager().findFragmentByTag("DrawerContentFragment");
    assertNotNull(Ui.waitFor(content.requireView(), "Save with annual"));

    // touch_outside is the Material bottom sheet's area around the sheet, so clicking it acts as a
    // tap outside.
    drawer.getDialog().findViewById(com.google.android.material.R.id.touch_outside).performClick();
    Ui.settle();
    assertNull(host.getSupportFragmentManager().findFragmentByTag("PromoDrawer"));
    String state = server.state().replace(" ", "");
    assertTrue(state, state.contains("\"promo_id\":31,\"event\":\"dismiss\""));
    // A tap outside must report dismiss only, so no closed event may appear anywhere in the state.
    assertFalse(state, state.contains("\"event\":\"closed\""));
  }

  /** A drawer whose screen is re-created (a turn of the device) shows its promo again and reports no dismissal. */
  @Test
  public void recreatedScreenKeepsThePromoUndismissed() throws Exception {
    ActivityController<DefaultFormDialogActivity> controller = Robolectric.buildActivity(DefaultFormDialogActivity.class).setup();
    ModalDrawerFragment drawer = showDrawer(controller.get());
    assertNotNull(Ui.waitFor(drawer.getChildFragmentManager().findFragmentByTag("DrawerContentFragment").requireView(), "Save with annual"));

    // recreate() destroys and rebuilds the activity as a configuration change would, so the drawer
    // has to come back from saved fragment state.
    controller.recreate();
    Ui.settle();
    // The drawer is looked up again because the one shown before recreate belonged to the
    // destroyed activity.
    ModalDrawerFragment restored = (ModalDrawerFragment) controller.get().getSupportFragmentManager().findFragmentByTag("PromoDrawer");
    View sheet = restored.getDialog().getWindow().getDecorView();
    assertNotNull(Ui.waitFor(sheet, "Save with annual"));
    // Nothing to show must be absent, so the restored content still holds its promo rather than an
    // empty view.
    assertNull(Ui.find(sheet, "Nothing to show"));
    String state = server.state().replace(" ", "");
    // Re-creation must not be reported as a dismissal of promo 31.
    assertFalse(state, state.contains("\"promo_id\":31,\"event\":\"dismiss\""));
  }
}
