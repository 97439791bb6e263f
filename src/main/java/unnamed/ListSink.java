package unnamed;

import java.util.ArrayList;

/**
 * Receives batches of items written as lists, and is closed when no more batches come.
 */
public interface ListSink {
    void close();

    void write(ArrayList list);
}
