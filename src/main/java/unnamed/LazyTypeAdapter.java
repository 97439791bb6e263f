/*
 * A type adapter that finds its real delegate only when it is first used. The delegate comes from
 * gson.getDelegateAdapter with skipAdapterFactory and typeToken and is then cached. The nullSafe
 * flag makes read skip the JSON value and return null. The serializeNulls flag makes write emit
 * JSON null. Either flag bypasses the delegate completely.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class LazyTypeAdapter extends ValueWriter {
    /**
     * Volatile so other threads see the cached delegate; two threads racing on first use may each
     * look one up, and the last one stored is kept.
     */
    public volatile ValueWriter delegate;
    public final AnalyticsEvent gson;
    public final boolean nullSafe;
    public final SkipAdapterFactory skipAdapterFactory;
    public final boolean serializeNulls;
    public final TypeToken typeToken;

    public LazyTypeAdapter(SkipAdapterFactory skipAdapterFactory, boolean nullSafe, boolean serializeNulls, AnalyticsEvent analyticsEvent, TypeToken typeToken) {
        this.skipAdapterFactory = skipAdapterFactory;
        this.nullSafe = nullSafe;
        this.serializeNulls = serializeNulls;
        this.gson = analyticsEvent;
        this.typeToken = typeToken;
    }

    @Override
    public final Object read(JsonReaderLike jsonReaderLike) {
        // When this flag is set, the value is skipped, not parsed, so the reader still moves past
        // it.
        if (this.nullSafe) {
            jsonReaderLike.skipValue();
            return null;
        }
        ValueWriter valueWriter = this.delegate;
        if (valueWriter == null) {
            valueWriter = this.gson.getDelegateAdapter(this.skipAdapterFactory, this.typeToken);
            this.delegate = valueWriter;
        }
        return valueWriter.read(jsonReaderLike);
    }

    @Override
    public final void write(JsonOutput jsonOutput, Object obj) {
        // When this flag is set, the value obj is ignored and null is written.
        if (this.serializeNulls) {
            jsonOutput.nullValue();
            return;
        }
        ValueWriter valueWriter = this.delegate;
        if (valueWriter == null) {
            valueWriter = this.gson.getDelegateAdapter(this.skipAdapterFactory, this.typeToken);
            this.delegate = valueWriter;
        }
        valueWriter.write(jsonOutput, obj);
    }
}
