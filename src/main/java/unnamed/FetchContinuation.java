/*
 * Continuation for SwitchableHolder.fetchConfig. It has fields that hold a key, a value and a
 * Config across a suspension. On resume it records the result, sets the top bit of label, and
 * calls fetchConfig again with null arguments and itself.
 */
package unnamed;

public final class FetchContinuation extends ContinuationImpl3 {

    public int label;

    public String savedKey;

    public String savedValue;

    public Config config;

    public Object result;

    public final SwitchableHolder holder;

    public FetchContinuation(SwitchableHolder switchableHolder, ContinuationImpl3 continuation) {
        super(continuation);
        this.holder = switchableHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.holder.fetchConfig(null, null, this);
    }
}
