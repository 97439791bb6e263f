package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.Endpoints;
import com.solvirel.presentation.dictionary.DictionaryFragment;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.app.viewer.dictionary.DictionaryActivity;
import com.solvirel.app.viewer.dictionary.DictionaryFragmentOld;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.DictionaryManager;

/**
 * The dictionary the app downloads (app/dictionary names the file) defines the word
 * selected in the reader: the dictionary screen opened as the reader opens it (INITIAL_LOOKUP_TEXT)
 * shows the word's definition, and a cross-reference link in it opens the referenced entry; the
 * newer DictionaryFragment shows a definition from the same argument.
 * Nothing in the built reader opens this screen, so the test starts it with its intent; the
 * download itself is the article reader's (ArticleReaderTest), so here the test fetches the file the
 * endpoint names to the place the download puts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void selectedWordIsDefinedAndCrossReferenceOpens() throws Exception {
    download();

    Intent open = new Intent(RuntimeEnvironment.getApplication(), DictionaryActivity.class)
        .putExtra("INITIAL_LOOKUP_TEXT", " Lantern ");
    DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class, open).setup().get();
    WebView page = activity.findViewById(com.solvirel.app.reader0.docs.R.id.dictionaryFullDefinitions);
    String shown = waitForPage(page);
    assertNotNull(shown);
    assertTrue(shown, shown.contains("A lamp with a transparent case protecting the flame."));

    shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "solvirel://dictionary?xref=ferry");
    Ui.settle();
    List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
    DictionaryFragmentOld xref = (DictionaryFragmentOld) fragments.get(fragments.size() - 1);
    String referenced = waitForPage(xref.definitionView);
    assertNotNull(referenced);
    assertTrue(referenced, referenced.contains("A boat that carries people and goods across water."));

    // The newer full-screen definition (DictionaryFragment) takes the same argument from the reader.
    Intent full = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", DictionaryFragment.class.getName())
        .putExtra("INITIAL_LOOKUP_TEXT", "ferry");
    SingleFragmentActivity host = Robolectric.buildActivity(SingleFragmentActivity.class, full).setup().get();
    String fullPage = waitForPage(host.findViewById(com.solvirel.app.reader0.docs.R.id.dictionaryWebView));
    assertNotNull(fullPage);
    assertTrue(fullPage, fullPage.contains("A boat that carries people and goods across water."));
  }

  @Test
  public void crossReferenceInTheFullDefinitionStaysOnThePage() throws Exception {
    download();
    Intent full = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", DictionaryFragment.class.getName())
        .putExtra("INITIAL_LOOKUP_TEXT", "ferry");
    SingleFragmentActivity host = Robolectric.buildActivity(SingleFragmentActivity.class, full).setup().get();
    WebView page = host.findViewById(com.solvirel.app.reader0.docs.R.id.dictionaryWebView);
    assertNotNull(waitForPage(page));

    // The app's own link is handled by the screen, not loaded by the WebView (an error page).
    WebResourceRequest link = new WebResourceRequest() {
      @Override public Uri getUrl() { return Uri.parse("solvirel://dictionary?xref=lantern"); }
      @Override public boolean isForMainFrame() { return true; }
      @Override public boolean isRedirect() { return false; }
      @Override public boolean hasGesture() { return true; }
      @Override public String getMethod() { return "GET"; }
      @Override public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
    };
    assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
  }

  @Test
  public void aWordNotInTheDictionaryShowsNoDefinitionAndGoesBack() throws Exception {
    download();
    Intent open = new Intent(RuntimeEnvironment.getApplication(), DictionaryActivity.class)
        .putExtra("INITIAL_LOOKUP_TEXT", "lighthousekeeping");
    DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class, open).setup().get();
    for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
      Ui.settle();
    }
    assertTrue("the empty screen stayed", activity.isFinishing());
    assertEquals("No definition found", ShadowToast.getTextOfLatestToast());
    WebView page = activity.findViewById(com.solvirel.app.reader0.docs.R.id.dictionaryFullDefinitions);
    assertNull(shadowOf(page).getLastLoadDataWithBaseURL());
  }

  /** Puts the dictionary file where the app's download would put it. */
  private static void download() throws Exception {
    ApiResponse info = new ApiRequest<>(Endpoints.DictionaryInfo.create(), "GET").execute();
    assertTrue(info.isSuccessful());
    File file = DictionaryManager.getDictionaryFile(RuntimeEnvironment.getApplication());
    file.getParentFile().mkdirs();
    try (InputStream in = new URL((String) ((Map<?, ?>) info.response).get("url")).openStream()) {
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }

  private static String waitForPage(WebView view) throws InterruptedException {
    for (int i = 0; i < 5 && shadowOf(view).getLastLoadDataWithBaseURL() == null; i++) {
      Ui.settle();
    }
    return shadowOf(view).getLastLoadDataWithBaseURL() == null ? null : shadowOf(view).getLastLoadDataWithBaseURL().data;
  }
}
