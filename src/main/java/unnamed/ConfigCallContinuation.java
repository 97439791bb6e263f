/*
 * Holds the suspended state of ConfigClient.fetch, meaning the callback, key, request options and
 * label, and on resume passes control back to fetch.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ConfigCallContinuation extends ContinuationImpl3
{
    public Function1 callback;
    public String key;
    public int label;
    public final ConfigClient owner;
    public RequestOptions requestBuilder;
    public Object result;
    
    public ConfigCallContinuation(final ConfigClient owner, final ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label follows the Kotlin coroutine convention that marks a
        // resumed call rather than a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(null, null, this);
    }
}
