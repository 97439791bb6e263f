/*
 * Mutable holder pairing an Annotation source with a closed flag that starts out false.
 */
package unnamed;

import com.solvirel.dataia.room.model.Annotation;

public final class ResultHolder {
    public Annotation source;
    public boolean closed;

    public ResultHolder(Annotation source) {
        this.source = source;
    }
}
