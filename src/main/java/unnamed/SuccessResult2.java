/*
 * Success result wrapping one content value.
 */
package unnamed;

public final class SuccessResult2 extends ResultBase {
    public final ContentValue content;

    public SuccessResult2(ContentValue value) {
        content = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult2)) {
            return false;
        }
        SuccessResult2 other = (SuccessResult2) obj;
        // Two results are equal only when they hold the very same content instance; such results
        // also share content.hashCode(), so hashing stays consistent.
        return this.content == other.content;
    }

    @Override
    public final int hashCode() {
        return content.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(content=" + content + ")";
    }
}
