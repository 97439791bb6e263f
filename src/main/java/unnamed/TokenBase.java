package unnamed;

/**
 * Base of tokens told apart by identity only (TwoStateToken). It declares no members.
 */
public abstract class TokenBase {
}
