/*
 * Stateless disclaimer variant whose instances are all equal and share one constant hash code.
 * Each prints the same fixed text naming terms-of-use and privacy-policy links.
 */
package unnamed;

public final class ManualTransitionDisclaimer extends TransitionDisclaimer {
    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ManualTransitionDisclaimer);
    }

    @Override
    public final int hashCode() {
        return -361994724;
    }

    @Override
    public final String toString() {
        return "ManualTransitionDisclaimer(termsOfUseUrl=https://help.example/terms-of-use, privacyPolicyUrl=https://help.example/privacy-policy)";
    }
}
