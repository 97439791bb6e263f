/*
 * Hosts IntroFragment inside a test-only OnboardingFragment subclass, so the intro page can be
 * checked on its own. Host puts the intro item into the StateViewModel scoped to the activity,
 * then adds the page as a child fragment, and it records the screen and item the page passes to
 * scrollToScreen. The test launches Host through SingleFragmentActivity. It reads the texts from
 * the window, clicks the button and checks what Host recorded.
 */
package com.solvirel.presentation.account.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.lifecycle.ViewModelProvider;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.util.SingleFragmentActivity;
import launcher.Ui;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.IntroItem;
import unnamed.OnboardingItem;
import unnamed.StateViewModel;

/** The intro page shows the view model's intro texts, and its button moves the host to the benefits. */
@RunWith(RobolectricTestRunner.class)
public class IntroPageTest {
  /**
   * One instance is shared by Host and the assertions, so assertSame at the end checks that the
   * page hands back this very object, not an equal one.
   */
  static final IntroItem INTRO = new IntroItem("Read without limits", "Books and more", "Get started");

  /** Nothing in the tree hosts the pages: a host that records where a page sends it. */
  public static class Host extends OnboardingFragment {
    OnboardingScreen screen;
    OnboardingItem page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
      FrameLayout frame = new FrameLayout(requireContext());
      // The frame gets the container id so that the child transaction in onViewCreated has a place
      // to add the page.
      frame.setId(R.id.fragment_container);
      return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
      // The intro value is set before the page is added, so it is already in the view model when
      // the page starts.
      new ViewModelProvider(requireActivity()).get(StateViewModel.class).getIntroPageAction().setValue(INTRO);
      getChildFragmentManager().beginTransaction().add(R.id.fragment_container, new IntroFragment()).commit();
    }

    @Override
    public void scrollToScreen(OnboardingScreen screen, OnboardingItem page) {
      // Only the last call is kept; the test reads both fields once, after the single click.
      this.screen = screen;
      this.page = page;
    }
  }

  @Test
  public void showsTheIntroTextsAndItsButtonMovesTheHostToTheBenefits() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", Host.class.getName());
    SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    // waitFor is used for the first text because the page comes from a fragment commit, which may
    // run after setup returns; later lookups use find.
    assertNotNull(Ui.waitFor(root, "Read without limits"));
    assertNotNull(Ui.find(root, "Books and more"));
    Ui.find(root, "Get started").performClick();
    Host host = (Host) activity.fragment;
    assertEquals(OnboardingScreen.BENEFIT, host.screen);
    assertSame(INTRO, host.page);
  }
}
