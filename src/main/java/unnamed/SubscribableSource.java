/*
 * Accepts a SourceObserver through subscribe.
 */
package unnamed;

public interface SubscribableSource {
    void subscribe(SourceObserver resource);
}
