package unnamed;

/**
 * Two values kept together under one static name (a service's launch flags: first, whether it
 * runs; second, whether it should stop as soon as it is created). kind names the holder's use.
 */
public final class ValuePair {
    public final int kind;
    public Object first;
    public Object second;

    public ValuePair(int kind) {
        this.kind = kind;
    }
}
