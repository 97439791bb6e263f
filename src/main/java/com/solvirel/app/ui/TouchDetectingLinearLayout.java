/*
 * Linear layout that reports touches to the DocumentViewFragment held by its ReaderTouchListener
 * without ever intercepting them, so children still get every event. A down event calls
 * onTouchDown, and any other action calls onTouchUpdate.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.solvirel.app.viewer.DocumentViewFragment;

import unnamed.ReaderTouchListener;
import unnamed.TouchEventListener;

public class TouchDetectingLinearLayout extends LinearLayout {

    public TouchEventListener mTouchListener;

    public TouchDetectingLinearLayout(Context context) {
        super(context);
    }

    public TouchDetectingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDetectingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchEventListener(TouchEventListener touchListener) {
        mTouchListener = touchListener;
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if(mTouchListener != null) {
            // The listener must be a ReaderTouchListener. Its fragment may be null, in which case
            // nothing is reported.
            DocumentViewFragment fragment = ((ReaderTouchListener) mTouchListener).fragment;
            // getAction() keeps the pointer index bits, so a second finger's ACTION_POINTER_DOWN
            // also counts as an update.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (fragment != null) {
                    fragment.onTouchDown();
                }
            } else if (fragment != null) {
                fragment.onTouchUpdate();
            }
        }
        return false;
    }
}
