/*
 * Lets the user drag the selection handles of an EpubWebview. A down event on a visible handle
 * grabs it, records the finger offset and is consumed. Moves then reposition that handle and
 * refresh the selection, throttled to one run per 150 ms. Up releases the handle and, unless an
 * update is still pending, tells the selection listener, while cancel just releases it. Every
 * event not consumed here goes to the GestureDetector, whose long presses reach
 * EpubLongPressListener.
 */
package com.solvirel.presentation.document.epub;

import android.content.Context;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.solvirel.external.epubviewer.SelectionModeChangedListener;

import unnamed.DelayedRunnable;
import unnamed.LogHelper;
import unnamed.RoundingUtil;
import unnamed.SelectionUpdater;

public final class EpubTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    public EpubWebview.HandleView activeHandle;
    public final EpubWebview webview;

    public EpubTouchListener(EpubWebview webview, Context context) {
        this.webview = webview;
        this.gestureDetector = new GestureDetector(context, new EpubLongPressListener(webview));
        this.gestureDetector.setIsLongpressEnabled(true);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        EpubWebview webview = this.webview;
        switch (event.getActionMasked()) {
            case 0: {
                String tag = webview.TAG;
                LogHelper.info(tag, "Searching for child at (" + x + ", " + y + ")");
                int childCount = webview.getChildCount();
                EpubWebview.HandleView found = null;
                // Edges count as inside, and the first visible handle in child order that contains
                // the point wins. For example, a handle spanning left 100 to right 140 takes a tap
                // at x = 140.
                for (int i = 0; i < childCount; i++) {
                    View child = webview.getChildAt(i);
                    if (child.getVisibility() == View.VISIBLE && child instanceof EpubWebview.HandleView) {
                        EpubWebview.HandleView candidate = (EpubWebview.HandleView) child;
                        int left = candidate.getLeft();
                        int right = candidate.getRight();
                        int top = candidate.getTop();
                        int bottom = candidate.getBottom();
                        LogHelper.debug(tag, "Child #" + i + ": [left: " + left + ", right: " + right + ", top: " + top + ", bottom: " + bottom + "]");
                        if (left <= x && right >= x && top <= y && bottom >= y) {
                            LogHelper.info(tag, "Selected child #" + i + " for tap at (" + x + ", " + y + ")");
                            found = candidate;
                            break;
                        }
                    }
                }

                if (found != null) {
                    // Records the offset that the move case subtracts from later finger positions.
                    found.setOffsetFromParentCoords(x, y);
                    this.activeHandle = found;
                    return true;
                }
                break;
            }
            case 1:
                // Only an up that ends a handle drag is handled here, and every up also falls
                // through to the detector.
                if (this.activeHandle != null) {
                    this.activeHandle = null;
                    // longPressing is set when a move has queued a delayed selection update. In
                    // that case the listener is not called and only initialized is set.
                    if (!webview.longPressing) {
                        SelectionModeChangedListener listener = webview.selectionListener;
                        if (listener != null) {
                            listener.onUpdateSelectionHandles();
                        }
                    } else {
                        webview.initialized = true;
                    }
                }
                break;
            // ACTION_CANCEL. Releases any grabbed handle so later moves do not drag it.
            case 3:
                this.activeHandle = null;
                break;
            case 2: {
                EpubWebview.HandleView handle = this.activeHandle;
                if (handle != null) {
                    handle.pressed = true;
                    ViewGroup.LayoutParams layoutParams = handle.getLayoutParams();
                    AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) layoutParams;
                    // The handle's top-left is placed at the finger position minus the grab
                    // offset, so the handle keeps its place relative to the finger. For example, a
                    // finger at 211 after roundCoordinate with offsetX 11 puts the handle at x =
                    // 200.
                    params.x = RoundingUtil.roundCoordinate(x) - handle.offsetX;
                    params.y = RoundingUtil.roundCoordinate(y) - handle.offsetY;
                    Runnable selectionUpdater = webview.selectionUpdater;
                    if (!webview.longPressing) {
                        // Run the update at most once per 150 ms; otherwise schedule it
                        if (webview.pendingSelectionTime > SystemClock.uptimeMillis() - 150L) {
                            // With pendingSelectionTime 1000 and now 1100, 1000 > 950, so the
                            // update is posted for 1150, while at now 1200 the test fails and it
                            // runs at once. While longPressing stays true, later moves neither run
                            // nor post it.
                            webview.getHandler().postAtTime(new DelayedRunnable(21, webview, selectionUpdater), webview.pendingSelectionTime + 150L);
                            webview.longPressing = true;
                        } else {
                            selectionUpdater.run();
                        }
                    }

                    // Only the first move with a grabbed handle posts the SelectionUpdater for the
                    // next animation frame.
                    if (!webview.handlesShown) {
                        webview.handlesShown = true;
                        webview.postOnAnimation(new SelectionUpdater(webview, 1));
                    }

                    return true;
                }
                break;
            }
        }

        // Every event with no grabbed handle reaches the detector, so long presses are still
        // detected.
        GestureDetector detector = this.gestureDetector;
        return detector.onTouchEvent(event);
    }
}
