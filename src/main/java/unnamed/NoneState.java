/*
 * Singleton JSON value whose instances all equal each other, with a hash fixed by the class.
 */
package unnamed;

public final class NoneState extends JsonValue {

    public static final NoneState INSTANCE;

    public final boolean equals(Object obj) {
        return obj instanceof NoneState;
    }

    public final int hashCode() {
        return NoneState.class.hashCode();
    }

    static {
        NoneState noneState = new NoneState();
        INSTANCE = noneState;
    }
}
