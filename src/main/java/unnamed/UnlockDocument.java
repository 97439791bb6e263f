/*
 * A VisibilityState carrying an int, with equality and hashing based only on that int.
 */
package unnamed;

public final class UnlockDocument extends VisibilityState {
    public final int text;

    public UnlockDocument(int text) {
        super(text);
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Two instances are equal only when both are UnlockDocument and share the same text;
            // identity returns true first.
            return (obj instanceof UnlockDocument) && this.text == ((UnlockDocument) obj).text;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Depends only on text, so it stays consistent with equals.
        return Integer.hashCode(this.text);
    }

    @Override
    public final String toString() {
        return StringFormatter.formatInt(this.text, "UnlockDocument(text=", ")");
    }
}
