/*
 * Enum with a single constant, whose name is the lowercase dictionary.
 */
package unnamed;

public enum DictionaryKind {
    dictionary;

    DictionaryKind() {
    }
}
