package unnamed;

/**
 * What a content request is aimed at; subclasses (e.g. ForDocument) say which content.
 */
public abstract class ContentTarget {
}
