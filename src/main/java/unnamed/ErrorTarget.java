/*
 * Fixed set of seven error categories with no extra data.
 */
package unnamed;

public enum ErrorTarget {
    ERROR_CLASS,
    ERROR_FUNCTION,
    ERROR_SCOPE,
    ERROR_MODULE,
    ERROR_PROPERTY,
    ERROR_TYPE,
    PARENT_OF_ERROR_SCOPE
}
