package unnamed;

/** Base of AbstractHandlerBase; it declares no members of its own. */
public abstract class MotionAxis {
}
