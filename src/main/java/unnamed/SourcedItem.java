package unnamed;

/**
 * Item that also reports the ContentSource it belongs to.
 */
public interface SourcedItem extends Item {
    ContentSource getSource();
}
