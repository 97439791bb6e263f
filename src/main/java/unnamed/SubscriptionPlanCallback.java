/*
 * Forwards plan list actions to one of two static handlers on SubscriptionPlanListFragment, chosen
 * by classId. A classId of 0 goes to handlePlanListEvent, and any other value goes to
 * handlePlanListAction, with the fragment passed along.
 */
package unnamed;

import com.solvirel.presentation.account.subscription_plans.SubscriptionPlanListFragment;

public final class SubscriptionPlanCallback implements EventBus2 {
    /**
     * Fixed at construction, so each instance always routes to the same handler.
     */
    public final int classId;
    public final SubscriptionPlanListFragment fragment;

    public SubscriptionPlanCallback(SubscriptionPlanListFragment subscriptionPlanListFragment, int i) {
        this.classId = i;
        this.fragment = subscriptionPlanListFragment;
    }

    @Override
    public final void onResult(PlanListAction action) {
        switch (this.classId) {
            case 0:
                SubscriptionPlanListFragment.handlePlanListEvent(this.fragment, action);
                return;
            default:
                SubscriptionPlanListFragment.handlePlanListAction(this.fragment, action);
                return;
        }
    }
}
