/*
 * Builds the chat support activity under Robolectric and checks, through its web view's shadow,
 * the address it loaded, the JavaScript interfaces registered for the page, and that the activity
 * is the view's cancel listener. The registered exitHandler interface is then called, and the
 * activity must be finishing afterwards.
 */
package com.solvirel.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solvirel.app.cancel.SolvvyWebView;
import com.solvirel.app.reader0.docs.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import unnamed.ExitHandler;

/**
 * The chat support page opens in its web view with the handlers the support page calls
 * (supportOptionHandler, exitHandler, workflowHandler); the page's exit closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SolvvyWebActivityTest {
  @Test
  public void supportPageLoadsAndItsExitClosesTheScreen() {
    SolvvyWebActivity activity = Robolectric.buildActivity(SolvvyWebActivity.class).setup().get();
    SolvvyWebView web = activity.findViewById(R.id.contact_us_web_view);
    ShadowWebView shadow = shadowOf(web);
    assertEquals("https://www.company.example/mobile/chat-support", shadow.getLastLoadedUrl());
    assertNotNull(shadow.getJavascriptInterface("supportOptionHandler"));
    assertNotNull(shadow.getJavascriptInterface("workflowHandler"));
    assertEquals(activity, web.getCancelWebViewListener());

    ((ExitHandler) shadow.getJavascriptInterface("exitHandler")).handleExit();
    assertTrue(activity.isFinishing());
  }
}
