package unnamed;

public interface Checkable2 {
    /**
     * The return type is a boxed Boolean, so null is possible.
     */
    Boolean isReady();
}
