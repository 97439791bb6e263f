package unnamed;

import java.util.Map;

/**
 * Supplies the parameters of a component's analytics event at the moment it is clicked, so they
 * describe what the view shows then (for example the document of a row).
 */
public interface AnalyticsParamCreator {
    Map<String, ?> createParams();
}
