/*
 * Value object recording a move from one onboarding page to another, with both indices zero-based
 * as toString labels them.
 */
package unnamed;

public final class OnboardingPageChange {
    public final int currentPageIndex;
    public final int previousPageIndex;

    /**
     * The constructor takes the previous index first and the current index second, the reverse of
     * the field order, so callers must follow the parameter order.
     */
    public OnboardingPageChange(int previousPageIndex, int currentPageIndex) {
        this.previousPageIndex = previousPageIndex;
        this.currentPageIndex = currentPageIndex;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnboardingPageChange)) {
            return false;
        }
        OnboardingPageChange onboardingPageChange = (OnboardingPageChange) obj;
        if (this.previousPageIndex != onboardingPageChange.previousPageIndex) {
            return false;
        }
        return this.currentPageIndex == onboardingPageChange.currentPageIndex;
    }

    public int hashCode() {
        // Computes previous*31 + current; for example, previous 1 and current 2 give 33. Both
        // fields are used, matching equals.
        return Integer.hashCode(this.currentPageIndex) + (Integer.hashCode(this.previousPageIndex) * 31);
    }

    public String toString() {
        return StringFormatter.formatTwoValues(this.previousPageIndex, "In(previousOnboardingPageIndexZeroBased=", ", currentOnboardingPageIndexZeroBased=", this.currentPageIndex, ")");
    }
}
