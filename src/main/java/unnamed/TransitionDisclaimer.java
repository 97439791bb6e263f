package unnamed;

/**
 * A disclaimer shown around a transition (e.g. ManualTransitionDisclaimer).
 */
public abstract class TransitionDisclaimer {
}
