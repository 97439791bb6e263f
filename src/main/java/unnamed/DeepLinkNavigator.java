/*
 * Static helper that forwards an event name and its properties to the analytics tracker, using the
 * navigator's context.
 */
package unnamed;

import java.util.Map;

public interface DeepLinkNavigator {
    static void dispatch(DeepLinkNavigator deepLinkNavigator, String str, Map<String, ? extends Object> map) {
        AnalyticsTracker.track$default(((DeepLinkNavigatorImpl) deepLinkNavigator).context, str, map, false, null, 24);
    }
}
