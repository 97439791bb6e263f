/*
 * Abstract base whose private constructor lets only code inside its own body extend it.
 */
package unnamed

public abstract class DefaultConstructorBase private constructor()
