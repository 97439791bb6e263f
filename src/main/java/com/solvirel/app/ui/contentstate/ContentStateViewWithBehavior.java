package com.solvirel.app.ui.contentstate;

import android.content.Context;
import android.util.AttributeSet;

import component.ContentStateView;

import unnamed.RequestFailure;
import unnamed.ContentStateBehavior;
import unnamed.ContentState;
import com.solvirel.api.FailureInfo;

public class ContentStateViewWithBehavior extends ContentStateView {

    public ContentStateViewWithBehavior(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContentStateBehavior behavior;

    /**
     * Maps a failure to a state: offline gives OFFLINE, HTTP 503 gives MAINTENANCE_ERROR, and
     * anything else gives GENERIC_ERROR. behavior must be set and its contentView must be a
     * ContentStateViewWithDefaultBehavior, or this throws.
     */
    public final void handleError(RequestFailure error) {
        ContentStateBehavior behavior = this.behavior;

        if (error.isOffline()) {
            ((ContentStateViewWithDefaultBehavior) behavior.contentView).setState(ContentState.OFFLINE);
        } else {
            FailureInfo apiError = error.apiError;

            // apiError is null for failures without an API error body; those fall through to
            // GENERIC_ERROR.
            if (apiError != null && apiError.httpCode == 503) {
                ((ContentStateViewWithDefaultBehavior) behavior.contentView).setState(ContentState.MAINTENANCE_ERROR);
            } else {
                ((ContentStateViewWithDefaultBehavior) behavior.contentView).setState(ContentState.GENERIC_ERROR);
            }
        }
    }
}
