/*
 * Four fixed instances of a TimeDisplay subtype with no fields of their own, so they can be told
 * apart only by identity.
 */
package unnamed;

public final class ActionType extends TimeDisplay {
    public static final ActionType STATE_ONE = new ActionType();
    public static final ActionType STATE_TWO = new ActionType();
    public static final ActionType STATE_THREE = new ActionType();
    public static final ActionType STATE_FOUR = new ActionType();
}
