package com.solvirel.app.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import com.solvirel.api.models.Document;
import com.solvirel.app.ui.ContentOpener;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import database.DocumentRepository;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import unnamed.ApiCall;
import unnamed.ContentState;
import unnamed.ApiRequestSpec;
import unnamed.UserManager;

/** Job 22: an article opened from the main menu (ContentOpener, as the lists do) shows its text from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleReaderTest {
  private static final String CONTENT_URL = "https://reader.example/articles/content";

  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void openedArticleShowsItsText() throws Exception {
    // The article as a list has it: its document from the server.
    ArticleReaderActivity reader = open((Document) ApiCall.create(ApiRequestSpec.forDocument(421)).execute().response);
    ArticleReaderFragment fragment = reader.articleReaderFragment;
    ArticleWebView webView = fragment.webView;
    assertNotNull("the article row holds no web view", webView);
    assertEquals(CONTENT_URL, shadowOf(webView).getLastLoadedUrl());

    // The page request the web view makes is answered from the API (Robolectric loads no pages).
    WebViewClient client = shadowOf(webView).getWebViewClient();
    WebResourceResponse page = client.shouldInterceptRequest(webView, CONTENT_URL);
    String html = read(page.getData());
    assertTrue(html, html.contains("Only three lights on the north coast still have keepers."));
    client.onPageFinished(webView, CONTENT_URL);
    Ui.settle();
    assertEquals("full article, not a preview", Boolean.FALSE, fragment.isPreview);
    assertNull("an error's Go back button under a loaded article", Ui.find(reader.getWindow().getDecorView(), "Go back"));
    // Below the article: its page modules from the server.
    assertNotNull("page modules", Ui.waitFor(reader.getWindow().getDecorView(), "More from this issue"));
  }

  @Test
  public void anArticleTheServerRefusesShowsItsErrorInsteadOfContent() throws Exception {
    // An article the server no longer has: its content request answers 404 with no restriction code.
    Document article = (Document) ApiCall.create(ApiRequestSpec.forDocument(421)).execute().response;
    article.setServerId(499);
    ArticleReaderActivity reader = open(article);
    ArticleReaderFragment fragment = reader.articleReaderFragment;
    WebViewClient client = shadowOf(fragment.webView).getWebViewClient();
    client.shouldInterceptRequest(fragment.webView, CONTENT_URL);
    Ui.settle();

    assertEquals(View.VISIBLE, fragment.errorOverlay.getVisibility());
    assertEquals("This article is unavailable.", fragment.errorText.getText().toString());
    assertFalse("sharing an article that failed", fragment.shareItem.isVisible());
    // The empty page finished after the error does not end the loading state as if it were the article.
    client.onPageFinished(fragment.webView, CONTENT_URL);
    Ui.settle();
    assertEquals(ContentState.LOADING, ArticleReaderFragment.contentStateViewOf(fragment).getState());
    fragment.errorButton.performClick();
    assertTrue(reader.isFinishing());
  }

  /** Job 22 signed out: the library item saves the article on the device only; nothing is posted until a sign-in's sync. */
  @Test
  public void signedOutSaveStaysOnTheDevice() throws Exception {
    UserManager.getInstance().logout();
    ArticleReaderActivity reader = open((Document) ApiCall.create(ApiRequestSpec.forDocument(421)).execute().response);
    DocumentRepository repository = DocumentRepository.getInstance();
    assertTrue(shadowOf(reader).clickMenuItem(R.id.menu_item_library));
    // The saved toast comes once the whole change has run, a post included.
    String saved = reader.getString(R.string.mylibrary_saved);
    for (int i = 0; i < 20 && !saved.equals(ShadowToast.getTextOfLatestToast()); i++) {
      Ui.settle();
    }
    assertTrue(repository.getLibraryDocumentIds().contains(421));
    assertFalse(repository.getEntry(421).synced);
    assertFalse("a signed-out save was posted", server.state().matches("(?s).*\"library\": \\[[^\\]]*421.*"));
  }

  /** The article reader that ContentOpener starts for article from the main menu, as the lists open it. */
  private static ArticleReaderActivity open(Document article) throws InterruptedException {
    MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    assertTrue(ContentOpener.Builder.from(main).document(article).referrer("test").open());
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The main menu's update check may start its broadcast dialog first.
    while (next != null && !ArticleReaderActivity.class.getName().equals(next.getComponent().getClassName())) {
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    assertNotNull("no article reader started", next);
    ArticleReaderActivity reader = Robolectric.buildActivity(ArticleReaderActivity.class, next).setup().get();
    Ui.settle();
    return reader;
  }

  private static String read(InputStream in) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    in.close();
    return out.toString(StandardCharsets.UTF_8.name());
  }
}
