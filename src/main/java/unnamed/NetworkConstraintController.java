/*
 * Network constraint check for work items. It decides whether a work spec needs network and
 * reports changes through a stream built from a callback block, not through the current-state
 * check.
 */
package unnamed;

import android.net.ConnectivityManager;

public final class NetworkConstraintController implements ConstraintController {
    public final ConnectivityManager connectivityManager;

    public NetworkConstraintController(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final boolean isCurrentlyConstrained(WorkItemSpec workSpec) {
        if (hasConstraint(workSpec)) {
            // Specs that do need network call throwIllegalState here, while specs with no network
            // need return false.
            MultiModeHandler.throwIllegalState("isCurrentlyConstrained() must never be called onNetworkRequestConstraintController. isCurrentlyConstrained() is called only on older platforms where NetworkRequest isn't supported");
        }
        return false;
    }

    @Override
    public final ValueStream observeConstraints(ConstraintSet constraints) {
        // The stream comes from callbackStream over a NetworkCallbackBlock that holds the
        // constraints and this controller.
        return ContentHelper.callbackStream(new NetworkCallbackBlock(constraints, this, null, 3));
    }

    @Override
    public final boolean hasConstraint(WorkItemSpec workSpec) {
        // True when a specific network request is set or the required network type is anything
        // other than NOT_REQUIRED.
        return workSpec.constraints.getRequiredNetworkRequest() != null || workSpec.constraints.requiredNetworkType != NetworkRequirement.NOT_REQUIRED;
    }
}
