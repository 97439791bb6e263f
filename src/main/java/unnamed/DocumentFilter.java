/*
 * Predicate interface that decides whether a document record is accepted.
 */
package unnamed;

public interface DocumentFilter {
    boolean accepts(DocumentRecord documentSummary);
}
