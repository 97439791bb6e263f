/*
 * A content-state view that builds its own ContentStateBehavior, passing itself for both of the
 * last two arguments, and forwards retry requests to an optional listener.
 */
package com.solvirel.app.ui.contentstate;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ContentStateListener;
import unnamed.ContentStateBehavior;

public class ContentStateViewWithDefaultBehavior extends ContentStateViewWithBehavior implements ContentStateListener {

    public ContentStateViewWithDefaultBehavior(Context context) {
        this(context, null);
    }

    public ContentStateViewWithDefaultBehavior(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentStateViewWithDefaultBehavior(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // handleError in the parent class casts behavior.contentView to this class.
        behavior = new ContentStateBehavior(context, this, this);
    }

    public ContentStateListener retryListener;

    public void setContentStateListener(ContentStateListener listener) {
        this.retryListener = listener;
    }

    @Override
    public final void retry() {
        ContentStateListener listener = this.retryListener;
        // When no listener has been set, retry does nothing.
        if (listener != null) listener.retry();
    }
}
