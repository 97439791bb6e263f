/*
 * Builds a fresh state on each createState call from the repository's current value, with a
 * loading flag of false.
 */
package unnamed;

public final class DefaultStateProvider implements StateFactory {
    public final StateRepository repository;
    public final int variant;

    public DefaultStateProvider(StateRepository stateRepository, int i) {
        this.variant = i;
        this.repository = stateRepository;
    }

    @Override // unnamed.StateFactory
    public final ProvidedState createState() {
        // Every branch, including unknown variants, builds the same kind of state. For example,
        // variants 2 and 9 both read the repository's value at call time and wrap it with a false
        // loading flag.
        switch (this.variant) {
            case 0:
                return new RepositoryState(this.repository.currentValue(), new LoadingFlag(false));
            case 1:
                return new RepositoryState(this.repository.currentValue(), new LoadingFlag(false));
            case 2:
                return new RepositoryState(this.repository.currentValue(), new LoadingFlag(false));
            case 3:
                return new RepositoryState(this.repository.currentValue(), new LoadingFlag(false));
            default:
                return new RepositoryState(this.repository.currentValue(), new LoadingFlag(false));
        }
    }
}
