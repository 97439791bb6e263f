package unnamed;

/** Base of AbstractBaseWrapper; it declares no members of its own. */
public abstract class WrapperBase {
}
