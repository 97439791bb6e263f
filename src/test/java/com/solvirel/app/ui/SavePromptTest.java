/*
 * Signs in, hosts a SavePrompt inside a dialog activity and gives it a document with server id
 * 103. It then checks the prompt's text and visibility before and after the save tap, and last
 * reads the server's state dump for the saved id.
 */
package com.solvirel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.DocumentWrapper;

/** The save prompt offers a title not in the library; its tap saves it on the server and hides the prompt. */
@RunWith(RobolectricTestRunner.class)
public class SavePromptTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void tapSavesTheTitleAndHidesThePrompt() throws Exception {
    StubServerRule.signIn();
    FragmentActivity host = Robolectric.buildActivity(DefaultFormDialogActivity.class).setup().get();
    SavePrompt prompt = new SavePrompt(host);
    host.addContentView(prompt, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    Document document = new Document();
    document.setServerId(103);
    document.setTitle("River Towns");
    prompt.setDocument(new DocumentWrapper(document));
    // The prompt's sentence carries the document's title, so it can only match once setDocument
    // has taken effect.
    assertNotNull(Ui.waitFor(prompt, "Save River Towns to your library to find it again easily."));
    Ui.settle();
    assertEquals(View.VISIBLE, prompt.getVisibility());

    prompt.findViewById(R.id.saveTouchArea).performClick();
    Ui.settle();
    assertEquals(View.GONE, prompt.getVisibility());
    String state = server.state();
    // (?s) lets . cross newlines; the pattern needs a "library" array whose text before its first
    // closing bracket holds 103 as a whole word, since [^\]]* keeps the match inside that array
    // and \b stops ids such as 1031 from counting.
    assertTrue(state, state.matches("(?s).*\"library\": \\[[^\\]]*\\b103\\b.*"));
  }
}
