/*
 * A value object holding whether a page is bookmarked; equality, hash and string form all depend
 * on that single flag.
 */
package unnamed;

public final class PageState extends PageStateBase {
    public final boolean isBookmarked;

    public PageState(boolean isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageState)) {
            return false;
        }
        return this.isBookmarked == ((PageState) obj).isBookmarked;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isBookmarked);
    }

    @Override
    public final String toString() {
        return LayoutInflater2.concat("PageState(isBookmarked=", ")", this.isBookmarked);
    }
}
