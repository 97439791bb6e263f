/*
 * ListSink that drops every list written to it and does nothing on close.
 */
package unnamed;

import java.util.ArrayList;

public final class NoOpListSink implements ListSink {
    @Override // unnamed.ListSink
    public final void close() {
    }

    @Override // unnamed.ListSink
    public final void write(ArrayList list) {
    }
}
