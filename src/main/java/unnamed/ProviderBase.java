package unnamed;

/**
 * Base of ProviderWrapper. It declares no members.
 */
public abstract class ProviderBase {
}
