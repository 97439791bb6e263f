/*
 * Abstract base that implements EventSourceContract and adds no members of its own.
 */
package unnamed;

public abstract class AbstractEventSource implements EventSourceContract {
}
