/*
 * Drives the developer data viewer screen by screen. Robolectric records each start, and the test
 * builds the next activity from the recorded intent. One test writes a preference and follows the
 * viewer, the preferences-file list and the file's entries until the entry shows as key : value.
 * The other builds a small directory tree, long-presses the directory and accepts the delete
 * dialog, which shows the tree's total size. Only the files and preferences passed to
 * DataViewerActivity.start are listed.
 */
package com.solvirel.dataviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import java.util.ArrayList;
import java.util.Collections;
import launcher.Ui;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The developer data viewer lists the app's preferences files and a file's entries. */
@RunWith(RobolectricTestRunner.class)
public class DataViewerActivityTest {
  @Test
  public void showsTheEntriesOfAPreferencesFile() throws Exception {
    android.app.Application app = RuntimeEnvironment.getApplication();
    // commit writes synchronously, so the value is stored before the viewer reads the file.
    app.getSharedPreferences("solvirel_preferences", Context.MODE_PRIVATE).edit().putInt("app_intro_state", 2).commit();
    // start only records the launch intent, and the next line picks that intent up to build the
    // activity.
    DataViewerActivity.start(app, Collections.singletonList("solvirel_preferences"), new ArrayList<>());
    Intent start = shadowOf(app).getNextStartedActivity();
    Activity viewer = Robolectric.buildActivity(DataViewerActivity.class, start).setup().get();

    tap(viewer, "Shared Preferences");
    Activity files = Robolectric.buildActivity(PrefsViewerActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
    tap(files, "solvirel_preferences");
    Intent open = shadowOf(files).getNextStartedActivity();
    assertEquals("solvirel_preferences", open.getStringExtra("ARG_FILE_NAME"));
    Activity entries = Robolectric.buildActivity(PrefsViewerActivity.class, open).setup().get();
    // An entry shows as its key, a spaced colon, then its value: app_intro_state : 2.
    assertNotNull(Ui.waitFor(entries.getWindow().getDecorView(), "app_intro_state : 2"));
  }

  @Test
  public void longPressingADirectoryDeletesItsWholeTree() throws Exception {
    android.app.Application app = RuntimeEnvironment.getApplication();
    java.io.File dir = new java.io.File(app.getFilesDir(), "downloads");
    java.io.File sub = new java.io.File(dir, "covers");
    sub.mkdirs();
    // The file sizes add up to 300 + 45 = 345 bytes, split over the directory and its
    // subdirectory, so the dialog's figure must count the nested file too.
    java.nio.file.Files.write(new java.io.File(dir, "a.bin").toPath(), new byte[300]);
    java.nio.file.Files.write(new java.io.File(sub, "b.bin").toPath(), new byte[45]);
    DataViewerActivity.start(app, new ArrayList<>(), new ArrayList<>(Collections.singletonList(dir.getPath())));
    Activity viewer = Robolectric.buildActivity(DataViewerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    tap(viewer, "App File Directories");
    Activity dirs = Robolectric.buildActivity(DirectoryViewerActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();

    View row = Ui.waitFor(dirs.getWindow().getDecorView(), dir.getPath());
    ((View) row.getParent()).performLongClick();
    // The dialog text uses the absolute path, while the row was found by dir.getPath().
    android.app.Dialog ask = Ui.waitForDialog("Delete " + dir.getAbsolutePath() + " (345 bytes)?");
    assertNotNull("no delete dialog with the tree's size", ask);
    ((android.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.settle();
    // The directory itself must be gone, not just emptied.
    assertFalse(dir.exists());
  }

  /**
   * Waits for a view showing text and fails with that text if none appears. It clicks the view's
   * parent, because rows take the clicks rather than their labels.
   */
  private static void tap(Activity activity, String text) throws Exception {
    View row = Ui.waitFor(activity.getWindow().getDecorView(), text);
    assertNotNull(text, row);
    ((View) row.getParent()).performClick();
  }
}
