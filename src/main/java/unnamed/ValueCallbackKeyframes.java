package unnamed;

import java.util.List;

public final class ValueCallbackKeyframes extends KeyframeBase {
    public final TypeDescriptor typeDescriptor;

    public ValueCallbackKeyframes(List list, TypeDescriptor adapter) {
        // A null adapter throws before the superclass sees it.
        adapter.getClass();
        super(new ValueWrapper(3, adapter), list);
        this.typeDescriptor = adapter;
    }
}
