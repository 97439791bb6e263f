package unnamed;

/**
 * Marks objects that carry flag bits (see FlagHolder).
 */
public interface Flaggable {
}
