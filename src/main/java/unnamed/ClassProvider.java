/*
 * Declares a declaration container that can also report its backing Java Class.
 */
package unnamed;

public interface ClassProvider
extends DeclarationContainer {
    Class getJavaClass();
}
