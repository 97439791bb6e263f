package unnamed

/**
 * Model a document header shows: a catalog label (CatalogLabelKey) or a text crosslink row
 * (TextHeaderState). Subclasses define their own equality, which DocumentHeader uses to skip rebinding.
 */
abstract class CatalogLabelBase
