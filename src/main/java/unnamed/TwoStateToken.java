/*
 * TokenBase subclass with two distinct static instances, FIRST and SECOND, and no members of its
 * own.
 */
package unnamed;

public final class TwoStateToken extends TokenBase {

    public static final TwoStateToken FIRST = new TwoStateToken();

    public static final TwoStateToken SECOND = new TwoStateToken();
}
