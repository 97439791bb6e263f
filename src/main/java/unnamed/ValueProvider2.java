package unnamed;

/**
 * Each call to get supplies a ProvidedValue.
 */
public interface ValueProvider2 {
    ProvidedValue get();
}
