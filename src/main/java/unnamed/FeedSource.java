/*
 * Abstract base whose subclasses supply a SourceInfo through getSource.
 */
package unnamed;

public abstract class FeedSource {

    public abstract SourceInfo getSource();
}
