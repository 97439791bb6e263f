/*
 * Abstract subclass of BaseSession that adds no members of its own.
 */
package unnamed;

public abstract class AbstractSession extends BaseSession
{
}
