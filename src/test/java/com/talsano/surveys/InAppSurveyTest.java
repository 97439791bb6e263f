package com.talsano.surveys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Opening the Saved tab fires the seed survey's trigger (PAGE_VIEWED, page "Saved"); the
 * survey shows its pages as their branching and display logic pick them, submit waits for the
 * mandatory answer, and the answers reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppSurveyTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void savedTabFiresTheSurveyAndItsAnswersAreSent() throws Exception {
    SurveyActivity survey = startSurvey();
    View root = survey.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "How often do you read?"));
    assertFalse("submit enabled before the mandatory answer", Ui.find(root, "Next").isEnabled());
    Ui.find(root, "A few times a week").performClick();
    assertTrue(Ui.find(root, "Next").isEnabled());
    Ui.find(root, "Next").performClick();

    assertNotNull(Ui.waitFor(root, "What do you read most?"));
    Ui.find(root, "Ebooks").performClick();
    Ui.find(root, "Magazines").performClick();
    Ui.find(root, "Send").performClick();
    // the follow-up point's display logic asks for "Rarely": it is passed over and the survey ends
    assertTrue("the survey did not end", survey.isFinishing());

    JsonArray sent = new JsonArray();
    for (int i = 0; i < 10 && sent.size() < 2; i++) {
      Ui.settle();
      String body;
      try (Scanner in = new Scanner(new URL("http://" + server.host + "/surveys/answers?survey_id=71").openStream(), StandardCharsets.UTF_8.name())) {
        body = in.useDelimiter("\\A").next();
      }
      sent = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("result");
    }
    assertEquals(2, sent.size());
    assertEquals(7112, sent.get(0).getAsJsonObject().getAsJsonArray("answers").get(0).getAsJsonObject().get("question_answer_id").getAsInt());
    JsonArray second = sent.get(1).getAsJsonObject().getAsJsonArray("answers");
    assertEquals(2, second.size());
    assertEquals(7123, second.get(1).getAsJsonObject().get("question_answer_id").getAsInt());
  }

  @Test
  public void rarelyBranchesToTheFollowUpQuestion() throws Exception {
    View root = startSurvey().getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "How often do you read?"));
    Ui.find(root, "Rarely").performClick();
    Ui.find(root, "Next").performClick();
    assertNotNull(Ui.waitFor(root, "What keeps you from reading more?"));
  }

  /** A surveys request that fails once (the device briefly offline) is made again on a later event. */
  @Test
  public void surveysAreLoadedAgainAfterAFailedRequest() throws Exception {
    Field loaded = SurveyRepository.class.getDeclaredField("surveys");
    loaded.setAccessible(true);
    loaded.set(null, null); // an earlier test of this run may have loaded them
    StubServerRule.unreachable();
    MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    Ui.settle(); // the home tab's event finds the server out of reach
    server.reachable();
    View root = startSurvey(menu).getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "How often do you read?"));
  }

  private SurveyActivity startSurvey() throws Exception {
    return startSurvey(Robolectric.buildActivity(MainMenuActivity.class).setup().get());
  }

  private SurveyActivity startSurvey(MainMenuActivity menu) throws Exception {
    menu.findViewById(R.id.globalNavLibrary).performClick();
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    Intent surveyIntent = null;
    for (int i = 0; i < 10 && surveyIntent == null; i++) {
      Ui.settle();
      for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
        if (next.getComponent() != null && SurveyActivity.class.getName().equals(next.getComponent().getClassName())) {
          surveyIntent = next;
        }
      }
    }
    assertNotNull("no survey started", surveyIntent);
    return Robolectric.buildActivity(SurveyActivity.class, surveyIntent).setup().get();
  }
}
