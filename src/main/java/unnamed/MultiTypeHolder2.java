package unnamed;

/**
 * Two values kept together under one static name (a service's launch flags: first, whether it
 * runs; second, whether it should stop as soon as it is created). kind names the holder's use.
 */
public final class MultiTypeHolder2 {
    public final int kind;
    public Object first;
    public Object second;

    public MultiTypeHolder2(int kind) {
        this.kind = kind;
    }
}
