/*
 * On a long press, resets both selection handles to unmirrored with a zero cached hotspot offset
 * and redraws them. It then asks the web view's selection listener, if one is set, to select the
 * word at the touch point given in dp.
 */
package com.solvirel.presentation.document.epub;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solvirel.external.epubviewer.SelectionModeChangedListener;

import unnamed.LogHelper;

public final class EpubLongPressListener extends GestureDetector.SimpleOnGestureListener {
    public final EpubWebview webview;

    public EpubLongPressListener(EpubWebview webview) {
        this.webview = webview;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        EpubWebview webview = this.webview;
        String tag = webview.TAG;
        LogHelper.debug(tag, "Long press at (" + x + ", " + y + ")");

        // Convert the touch point from pixels to density-independent pixels
        Context context = webview.getContext();
        float dpY = 0.0F;
        // dp = px / (densityDpi / 160), so at 480 dpi x = 300 px becomes 300 / 3 = 100 dp. With no
        // context both coordinates stay 0.
        float dpX = context == null ? 0.0F : x / (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        if (context != null) {
            dpY = y / (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        }

        EpubWebview.HandleView handle = webview.startHandle;
        handle.mirrored = false;
        handle.cachedXHotspotOffset = 0;
        handle.updateDrawable();
        handle = webview.endHandle;
        handle.mirrored = false;
        handle.cachedXHotspotOffset = 0;
        handle.updateDrawable();
        SelectionModeChangedListener listener = webview.selectionListener;
        // With no listener set, only the handle reset happens.
        if (listener != null) {
            listener.onSelectWord(new PointF(dpX, dpY));
        }
    }
}
