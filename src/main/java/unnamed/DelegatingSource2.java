/*
 * A MessageBuilder built over the given MessageSource, with no added behavior.
 */
package unnamed;

public final class DelegatingSource2 extends MessageBuilder {
    public DelegatingSource2(MessageSource source) {
        super(source);
    }
}
