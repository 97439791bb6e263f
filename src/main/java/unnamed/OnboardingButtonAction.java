/*
 * Actions an onboarding button can trigger, with ordinals 0 through 2.
 */
package unnamed;

public enum OnboardingButtonAction {
    GO_TO_NEXT_PAGE,
    DISMISS_ONBOARDING_FLOW,
    EXIT_INTRO;

    private OnboardingButtonAction() {
    }
}
