package unnamed;

/**
 * Base of SharedInstanceHolder, which is used through its one shared instance. It declares no members.
 */
public abstract class SharedInstanceBase {
}
