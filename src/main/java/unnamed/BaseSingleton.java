package unnamed;

/**
 * Base of stateless singletons such as SharedDefaultInstance. It declares no members.
 */
public abstract class BaseSingleton {
}
