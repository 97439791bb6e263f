/*
 * Abstract subclass of MotionAxis that declares no members of its own.
 */
package unnamed;

public abstract class AbstractHandlerBase extends MotionAxis {
}
