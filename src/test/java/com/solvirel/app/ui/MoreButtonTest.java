/*
 * Robolectric builds the app's resources, checks that the application label matches app_name, then
 * builds a MoreButton from the application context and checks that its text view has the right id,
 * draws underlined and shows what setText gives it.
 */
package com.solvirel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Paint;
import com.solvirel.app.reader0.docs.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest, R and the resources load: a first-commit view inflates its layout under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class MoreButtonTest {

  @Test
  public void inflatesItsLayoutWithAnUnderlinedText() {
    Application app = RuntimeEnvironment.getApplication();
    assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());

    MoreButton button = new MoreButton(app);
    assertEquals(R.id.moreTextView, button.getTextView().getId());
    // Masking with UNDERLINE_TEXT_FLAG keeps only that bit, so any nonzero result means
    // underlining is on, whatever other paint flags are set.
    assertTrue((button.getTextView().getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
    button.setText("View all");
    assertEquals("View all", button.getTextView().getText().toString());
  }
}
