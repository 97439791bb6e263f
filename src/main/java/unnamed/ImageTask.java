package unnamed;

/** A pending image load that its screen cancels when it goes away. */
public interface ImageTask {
    void cancel();
}
