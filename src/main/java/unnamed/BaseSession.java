package unnamed;

/** Base of AbstractSession; it declares no members of its own. */
public abstract class BaseSession {
}
