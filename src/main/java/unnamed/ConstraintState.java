package unnamed;

/** State of a set of constraints; ConstraintsNotMet is one such state. */
public abstract class ConstraintState {
}
