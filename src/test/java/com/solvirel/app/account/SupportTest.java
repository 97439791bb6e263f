package com.solvirel.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;
import android.content.Intent;
import android.text.format.DateUtils;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import com.fenreto.android.logcollector.lib.LogContentProvider;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.support.SupportActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import launcher.StubServerRule;
import launcher.Ui;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.PreferencesHelper;
import unnamed.UserManager;
import zendesk.core.Zendesk;

/**
 * The support screen lists the help desk's FAQ answer it cached for a week (an older one is
 * fetched again); the log provider that hands the collected log to the mail app serves no file
 * outside the cache directory; contact us needs the reader's email.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void faqListComesFromTheCacheForAWeek() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // As FaqFetchTask caches an unfiltered answer of the help desk's search.
    String answer = "{\"results\":[{\"id\":7,\"title\":\"How do I download a book?\",\"html_url\":\"https://helpdesk.example/7\"}]}\n";
    PreferencesHelper.getPreferences("FAQ_FILE").edit().putString("FAQ_CACHED_KEY", answer).commit();
    long now = System.currentTimeMillis();
    app.getSharedPreferences("FAQ_FILE", Context.MODE_PRIVATE).edit().putLong("FAQ_TIMESTAMP_KEY", now - DateUtils.DAY_IN_MILLIS).commit();
    ListView list = Robolectric.buildActivity(SupportActivity.class).setup().get().findViewById(R.id.faq_results);
    assertNotNull(list.getAdapter());
    assertEquals("How do I download a book?", ((JSONObject) list.getAdapter().getItem(0)).getString("title"));

    // Eight days old: fetched again (the help desk is not reachable here, so no list shows).
    app.getSharedPreferences("FAQ_FILE", Context.MODE_PRIVATE).edit().putLong("FAQ_TIMESTAMP_KEY", now - 8 * DateUtils.DAY_IN_MILLIS).commit();
    list = Robolectric.buildActivity(SupportActivity.class).setup().get().findViewById(R.id.faq_results);
    assertNull(list.getAdapter());
  }

  /** A turn of the screen keeps the one help page the fragment manager restores; none is added over it. */
  @Test
  public void aTurnKeepsOneHelpPage() throws Exception {
    SupportActivity turned = Robolectric.buildActivity(SupportActivity.class).setup().recreate().get();
    int pages = 0;
    for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
      if (f.getId() == R.id.frame) {
        pages++;
      }
    }
    assertEquals(1, pages);
  }

  @Test
  public void logProviderRefusesFilesOutsideTheCacheDirectory() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    String authority = "com.solvirel.app.reader0.docs.logProvider";
    LogContentProvider provider = Robolectric.setupContentProvider(LogContentProvider.class, authority);
    File secret = new File(app.getFilesDir(), "secret.txt");
    try (FileOutputStream out = new FileOutputStream(secret)) {
      out.write(1);
    }
    Uri escaping = new Uri.Builder().scheme("content").authority(authority).appendPath("../" + app.getFilesDir().getName() + "/secret.txt").build();
    try {
      provider.openFile(escaping, "r").close();
      fail("a file outside the cache directory was served");
    } catch (IllegalArgumentException expected) {
      // refused
    }
  }

  /**
   * A reader without an email who opens contact us (help center) is asked for one
   * first; a malformed one is refused on the spot, a good one is saved (users/update_email and the
   * session) and contact us opens with it.
   */
  @Test
  public void contactUsAsksForTheEmailFirst() throws Exception {
    StubServerRule.signIn();
    UserManager.getInstance().getSession().setEmail(null);
    Zendesk.INSTANCE.setIdentity(null);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpCenterActivity.class).putExtra("ARG_CONTACT_US", true);
    HelpCenterActivity activity = Robolectric.buildActivity(HelpCenterActivity.class, intent).setup().get();
    Ui.settle();
    EmailPromptDialogFragment prompt = null;
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (f instanceof EmailPromptDialogFragment) {
        prompt = (EmailPromptDialogFragment) f;
      }
    }
    assertNotNull(prompt);
    assertNull(zendeskEmail());

    prompt.emailInput.setText("robin.at.reader");
    Ui.find(prompt.requireView(), "Submit").performClick();
    assertNotNull(Ui.waitForDialog(activity.getString(R.string.invalid_email)));
    assertEquals("robin@reader.test", serverEmail());

    prompt.emailInput.setText("robin.vale@reader.test");
    Ui.find(prompt.requireView(), "Submit").performClick();
    for (int i = 0; i < 5 && zendeskEmail() == null; i++) {
      Ui.settle();
    }
    assertEquals("robin.vale@reader.test", serverEmail());
    assertEquals("robin.vale@reader.test", UserManager.getInstance().getSession().getEmail());
    assertEquals("robin.vale@reader.test", zendeskEmail());
  }

  private String serverEmail() throws Exception {
    return new JSONObject(server.state()).getJSONObject("result").getJSONObject("user").getString("email");
  }

  /** The email of the identity contact us handed to Zendesk (the stand-in keeps it), or null. */
  private static String zendeskEmail() throws Exception {
    Field identity = Zendesk.class.getDeclaredField("identity");
    identity.setAccessible(true);
    Object value = identity.get(Zendesk.INSTANCE);
    if (value == null) {
      return null;
    }
    Field email = value.getClass().getDeclaredField("email");
    email.setAccessible(true);
    return (String) email.get(value);
  }
}
