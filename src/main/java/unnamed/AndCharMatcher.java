/*
 * Matches a character only when both wrapped filters accept it, and asks the second filter only
 * after the first accepts.
 */
package unnamed;

public final class AndCharMatcher extends CharFilter {
    public final CharFilter first;
    public final CharFilter second;

    public AndCharMatcher(final CharFilter first, final CharFilter second) {
        super();
        // getClass() dereferences each argument, so a null filter fails with NullPointerException
        // before any field is set.
        first.getClass();
        this.first = first;
        second.getClass();
        this.second = second;
    }

    @Override
    public final boolean apply(final Object o) {
        // The cast unboxes, so a null or non-Character argument throws instead of returning false.
        return this.matches((Character) o);
    }

    @Override
    public final boolean matches(final char c) {
        return this.first.matches(c) && this.second.matches(c);
    }

    @Override
    public final String toString() {
        return this.first + ".and(" + this.second + ")";
    }
}
