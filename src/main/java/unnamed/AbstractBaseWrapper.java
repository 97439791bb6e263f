/*
 * Abstract subclass of WrapperBase that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBaseWrapper extends WrapperBase {
}
