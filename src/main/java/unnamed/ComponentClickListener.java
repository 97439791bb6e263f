package unnamed;

import android.view.View;

/**
 * The click listener a component button keeps installed: it logs the button's analytics event,
 * when one was set, and then passes the click to the listener the caller gave.
 */
public final class ComponentClickListener implements View.OnClickListener {
    public final ComponentHelper helper;

    public ComponentClickListener(ComponentHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        String event = helper.analyticsEvent;
        if (event != null && !event.isEmpty()) {
            AnalyticsParamCreator paramCreator = helper.analyticsParamCreator;
            Analytics.track(event, paramCreator == null ? null : paramCreator.createParams());
        }
        View.OnClickListener action = helper.currentAction;
        if (action != null) {
            action.onClick(view);
        }
    }
}
