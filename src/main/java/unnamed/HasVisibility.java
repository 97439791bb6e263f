/*
 * Declarations that can report a Visibility.
 */
package unnamed;

@SuppressWarnings("ClassReferencesSubclass")
public interface HasVisibility extends Declaration {
    Visibility getVisibility();
}
