package com.solvirel.app.ui.contentstate;

import android.content.Context;
import android.util.AttributeSet;

import component.ContentStateView;

import unnamed.RequestFailure;
import unnamed.SwitchableHolder;
import unnamed.ContentState;
import unnamed.ApiError;

public class ContentStateViewWithBehavior extends ContentStateView {

    public ContentStateViewWithBehavior(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchableHolder behavior;

    /**
     * Maps a failure to a state: offline gives OFFLINE, HTTP 503 gives MAINTENANCE_ERROR, and
     * anything else gives GENERIC_ERROR. behavior must be set and its primary must be a
     * ContentStateViewWithDefaultBehavior, or this throws.
     */
    public final void handleError(RequestFailure error) {
        SwitchableHolder behavior = this.behavior;

        if (error.isOffline()) {
            ((ContentStateViewWithDefaultBehavior) behavior.primary).setState(ContentState.OFFLINE);
        } else {
            ApiError apiError = error.apiError;

            // apiError is null for failures without an API error body; those fall through to
            // GENERIC_ERROR.
            if (apiError != null && apiError.getCode() == 503) {
                ((ContentStateViewWithDefaultBehavior) behavior.primary).setState(ContentState.MAINTENANCE_ERROR);
            } else {
                ((ContentStateViewWithDefaultBehavior) behavior.primary).setState(ContentState.GENERIC_ERROR);
            }
        }
    }
}
