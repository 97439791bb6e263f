package unnamed;

/**
 * Hears the retry request of a content state view: its action button, or the connection coming
 * back while it shows the offline state. Screens reload their content here.
 */
public interface ContentStateListener {
    void retry();
}
