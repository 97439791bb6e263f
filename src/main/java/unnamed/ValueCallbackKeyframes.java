/*
 * Keyframes whose values go through a ValueWrapper built around the type adapter.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class ValueCallbackKeyframes extends KeyframeBase {
    public final TypeDescriptor typeDescriptor;

    public ValueCallbackKeyframes(List list, TypeDescriptor adapter) {
        // A null adapter throws NullPointerException before the superclass is built.
        super(new ValueWrapper(3, Objects.requireNonNull(adapter)), list);
        this.typeDescriptor = adapter;
    }
}
