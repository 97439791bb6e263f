package com.solvirel.app.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.Endpoints;
import com.solvirel.api.models.Document;
import com.solvirel.app.ui.ContentOpener;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import database.DocumentRepository;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import unnamed.ApiCall;
import unnamed.ArticleJavascriptBridge;
import unnamed.ContentState;
import unnamed.ApiRequestSpec;
import unnamed.StringFormatter;
import unnamed.UserManager;

/** An article opened from the main menu (ContentOpener, as the lists do) shows its text from the stand-in server. */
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

  /** Signed out: the library item saves the article on the device only; nothing is posted until a sign-in's sync. */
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

  /**
   * In an article: Define with no dictionary offers the download (with the server's size);
   * accepting it asks the DownloadManager for the server's file; once the host has it, Define
   * shows a word's definition, and hides the card for a word the dictionary lacks.
   */
  @Test
  public void defineOffersTheDictionaryAndDefinesOnceDownloaded() throws Exception {
    ArticleReaderActivity reader = open((Document) ApiCall.create(ApiRequestSpec.forDocument(421)).execute().response);
    ArticleReaderFragment fragment = reader.articleReaderFragment;
    View screen = reader.getWindow().getDecorView();
    // Robolectric's DownloadManager numbers downloads from 0, the system's from 1 (the reader takes 0 for none).
    DownloadManager downloadManager = (DownloadManager) reader.getSystemService(Context.DOWNLOAD_SERVICE);
    downloadManager.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other")));
    // Define asks the page for its selection, which the page hands back through its jsBridge.
    fragment.lookUpSelectedText();
    assertTrue(shadowOf(fragment.webView).getLastLoadedUrl().contains("jsBridge.onTextSelectedForDictionary"));
    ArticleJavascriptBridge page = (ArticleJavascriptBridge) shadowOf(fragment.webView).getJavascriptInterface("jsBridge");
    page.onTextSelectedForDictionary("lantern");

    Map<?, ?> info = (Map<?, ?>) new ApiRequest<>(Endpoints.DictionaryInfo.create(), "GET").execute().response;
    long size = ((Number) info.get("filesize")).longValue();
    assertNotNull("no download offer", Ui.waitFor(screen, reader.getString(R.string.reader_download_dictionary_with_size, StringFormatter.formatFileSize(size))));
    Ui.find(screen, reader.getString(R.string.reader_download_action)).performClick();
    long id = -1;
    for (int i = 0; i < 10 && id == -1; i++) {
      Ui.settle();
      id = reader.getSharedPreferences("solvirel_download", 0).getLong("dictionary_download_id", -1);
    }
    ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloadManager).getRequest(id));
    assertEquals(info.get("url"), request.getUri().toString());

    // The host's part: the file where DownloadManager puts it, and the download reported done.
    File file = new File(request.getDestination().getPath());
    file.getParentFile().mkdirs();
    try (InputStream in = new URL(request.getUri().toString()).openStream()) {
      Files.copy(in, file.toPath());
    }
    request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
    Ui.settle();

    page.onTextSelectedForDictionary("Lantern,");
    Ui.settle();
    View card = screen.findViewById(R.id.dictionary);
    assertEquals(View.VISIBLE, card.getVisibility());
    assertEquals("A lamp with a transparent case protecting the flame.", ((TextView) card.findViewById(R.id.dictionaryDefinition)).getText().toString());
    assertNull("the offer stayed", Ui.find(screen, reader.getString(R.string.reader_download_action)));

    page.onTextSelectedForDictionary("lighthousekeeping");
    Ui.settle();
    assertEquals("a word with no definition left the card up", View.GONE, card.getVisibility());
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
