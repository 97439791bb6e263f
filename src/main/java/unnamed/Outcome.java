/*
 * Holds two shared tokens and wraps any value in a Flow, substituting NullValue.INSTANCE for null
 * so Flow never receives null.
 */
package unnamed;

public abstract class Outcome {
    public static final Token NONE = new Token("NONE", 7, false);
    public static final Token PENDING = new Token("PENDING", 7, false);

    public static final Flow wrap(Object obj) {
        if (obj == null) {
            obj = NullValue.INSTANCE;
        }
        return new Flow(obj);
    }
}
