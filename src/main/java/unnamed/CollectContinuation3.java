/*
 * Resumption state for ApiServiceImpl.request: invokeSuspend stores the value it is resumed with,
 * flags label, then calls request again with 0 and this object.
 */
package unnamed;

public final class CollectContinuation3 extends ContinuationBase {
    public ApiServiceImpl savedService;
    public ClassReference savedClass;
    public Object result;
    public int label;
    public final ApiServiceImpl service;

    public CollectContinuation3(ApiServiceImpl apiService, ContinuationBase continuation) {
        super(continuation);
        service = apiService;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        this.result = p1;
        // Integer.MIN_VALUE is the sign bit, so label turns negative while its lower bits stay as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return service.request(0L, this);
    }
}
