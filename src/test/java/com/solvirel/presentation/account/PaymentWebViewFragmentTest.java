/*
 * Hosts the payment and cancel-payment web view fragments in SingleFragmentActivity and calls
 * their web view clients by hand, since Robolectric loads no pages. After the sign-in page
 * finishes, the payment client must load the checkout URL, and the test fetches that URL from the
 * stub server to confirm it serves the checkout page. A commit-visible call must leave one child
 * in the frame, where there were two. The authAnswer helper then checks that only the sign-in
 * host's challenge is answered. A done event sent through the jsBridge JavaScript interface must
 * finish the activity. The cancel test follows the same order with the auth and page URLs passed
 * as extras.
 */
package com.solvirel.presentation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.solvirel.app.util.SingleFragmentActivity;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import unnamed.PaymentJsBridge;

/**
 * The payment web view signs the web session in, then loads the server's checkout page; the
 * spinner goes once the page shows and the page's "done" closes the screen. The cancel web view
 * does the same for the page it is given. Each answers an HTTP authentication challenge of the
 * sign-in host only.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentWebViewFragmentTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void loadsTheServersCheckoutAfterSignInAndClosesWhenThePageIsDone() throws Exception {
    StubServerRule.signIn();
    // SingleFragmentActivity creates the fragment named by the fragmentClass extra.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", PaymentWebViewFragment.class.getName());
    Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    Ui.settle();
    PaymentWebView web = find(activity.getWindow().getDecorView(), PaymentWebView.class);
    assertNotNull(web);
    ViewGroup frame = (ViewGroup) web.getParent();
    // Before the page shows, the web view's parent holds two children, the web view and one other
    // view; after onPageCommitVisible it holds one.
    assertEquals(2, frame.getChildCount());

    // The sign-in post ends on the login page; the client then loads the checkout.
    web.getPaymentWebViewClient().onPageFinished(web, "http://" + server.host + "/login/login_with_api_session");
    ShadowWebView shadow = shadowOf(web);
    String checkout = shadow.getLastLoadedUrl();
    assertTrue(checkout, checkout.startsWith("http://" + server.host + "/checkout?"));
    // Opens the checkout URL straight from the stub server to confirm that it serves a page marked
    // data-page='checkout'.
    try (InputStream in = new URL(checkout).openStream()) {
      assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("data-page='checkout'"));
    }
    web.getPaymentWebViewClient().onPageCommitVisible(web, checkout);
    assertEquals(1, frame.getChildCount());
    // Only the sign-in host's challenge is answered with the stored credentials.
    assertEquals("cancel", authAnswer(web.getPaymentWebViewClient(), web, "other.test"));
    assertEquals("proceed", authAnswer(web.getPaymentWebViewClient(), web, "127.0.0.1"));

    ((PaymentJsBridge) shadow.getJavascriptInterface("jsBridge")).send("{\"event\":\"done\"}");
    Ui.settle();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void cancelPageLoadsAfterSignInAndTheSpinnerGoesWhenItShows() throws Exception {
    // The cancel fragment is given the sign-in URL, the form body to post to it, and the page to
    // load afterwards.
    String login = "http://" + server.host + "/login/login_with_api_session";
    String page = "http://" + server.host + "/account";
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", CancellPaymentWebViewFragment.class.getName())
        .putExtra("auth_url", login).putExtra("auth_post_data", "api_key=k&session_key=s").putExtra("page_url", page);
    Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    Ui.settle();
    CancelPaymentWebView web = find(activity.getWindow().getDecorView(), CancelPaymentWebView.class);
    assertNotNull(web);
    ViewGroup frame = (ViewGroup) web.getParent();
    assertEquals(2, frame.getChildCount());
    // The client is read from the shadow rather than from the view.
    android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
    client.onPageFinished(web, login);
    // After the sign-in page finishes, the client loads page_url exactly as given.
    assertEquals(page, shadowOf(web).getLastLoadedUrl());
    client.onPageCommitVisible(web, page);
    Ui.settle();
    assertEquals(1, frame.getChildCount());
    assertEquals("cancel", authAnswer(client, web, "other.test"));
    assertEquals("proceed", authAnswer(client, web, "127.0.0.1"));
  }

  /** How the client answers an HTTP authentication challenge from host. */
  private static String authAnswer(WebViewClient client, WebView web, String host) {
    // A one-element array lets the anonymous handler record which method ran; if the client calls
    // neither, null is returned.
    String[] answer = {null};
    client.onReceivedHttpAuthRequest(web, new HttpAuthHandler() {
      @Override public void proceed(String username, String password) { answer[0] = "proceed"; }
      @Override public void cancel() { answer[0] = "cancel"; }
    }, host, "payments");
    return answer[0];
  }

  /**
   * Searches the tree depth first and returns the first view that is an instance of type, the root
   * included, or null if none is.
   */
  private static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
