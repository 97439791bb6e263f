/*
 * Abstract CounterSource base that declares a count, first and last values, and a visitor hook;
 * neither constructor does any work.
 */
package unnamed;

public abstract class AbstractCounter implements CounterSource {
    public AbstractCounter() {
    }

    public abstract int getCount();

    public abstract CounterValue getFirst();

    public abstract CounterValue getLast();

    public abstract void attach(CounterVisitor visitor);

    public AbstractCounter(int i) {
    }
}
