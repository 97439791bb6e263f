package analytics;

import java.util.Locale;

/**
 * Append new keys at the end so existing ordinals do not shift.
 */
public enum AnalyticsParam {
    KEY_FLOW_ID,
    KEY_PAGE,
    KEY_ACTION,
    KEY_METHOD,
    KEY_SOURCE,
    KEY_DOC_ID,
    KEY_USER_ID,
    KEY_AVAILABLE_PLANS,
    KEY_SELECTED_PLAN_INFO,
    KEY_PLAN_SELECTED,
    KEY_PRODUCT_HANDLE,
    KEY_FAILURE_REASON,
    KEY_INPUT_NAME;

    /** The parameter name sent with events: the constant's name without "KEY_", lower case ("user_id"). */
    public String getKey() {
        return name().substring("KEY_".length()).toLowerCase(Locale.ROOT);
    }
}
