package com.solvirel.app.viewer;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import launcher.Ui;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens a document in the reader as ContentOpener's direct read does, and waits for its page fragment. */
final class ReaderTests {
  private ReaderTests() {}

  static DocumentViewActivity open(int docId) throws InterruptedException {
    return open(new Intent(RuntimeEnvironment.getApplication(), DocumentViewActivity.class).putExtra("doc_id", docId));
  }

  /** Opens the reader with {@code intent}, as its opener built it. */
  static DocumentViewActivity open(Intent intent) throws InterruptedException {
    DocumentViewActivity activity = Robolectric.buildActivity(DocumentViewActivity.class, intent).setup().get();
    for (int i = 0; i < 100 && activity.documentFragment == null; i++) {
      Ui.settle();
    }
    return activity;
  }

  /** Sends {@code view} one touch event of {@code action} at (x, y). */
  static void touch(View view, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }
}
