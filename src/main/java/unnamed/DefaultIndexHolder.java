/*
 * Subclass of IntHolder that keeps one shared default instance holding index 7.
 */
package unnamed;

public final class DefaultIndexHolder extends IntHolder {
    public static final DefaultIndexHolder DEFAULT = new DefaultIndexHolder(7);

    public DefaultIndexHolder(int index) {
        super(index);
    }
}
