/*
 * SourceProvider implementation that only stores the ViewCallback2 it is given.
 */
package unnamed;

public final class DelegatingSource implements SourceProvider {

    public final ViewCallback2 source;

    public DelegatingSource(ViewCallback2 source) {
        this.source = source;
    }

}
