/*
 * A resource delegate that refuses every lifecycle call: create, destroy, open, close, prepare,
 * finish and validate all throw IllegalStateException.
 */
package unnamed;

public final class NopDelegate extends ResourceDelegate {
    public NopDelegate(int i, String str, String str2) {
        super(i, str, str2);
    }

    private static void rejectCall(ResourceProvider resourceProvider) {
        // A null provider fails here with NullPointerException before the IllegalStateException is
        // reached.
        resourceProvider.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void create(ResourceProvider resourceProvider) {
        rejectCall(resourceProvider);
    }

    @Override
    public final void destroy(ResourceProvider resourceProvider) {
        rejectCall(resourceProvider);
    }

    @Override
    public final void open(ResourceProvider resourceProvider) {
        rejectCall(resourceProvider);
    }

    @Override
    public final void close(ResourceProvider resourceProvider) {
        rejectCall(resourceProvider);
    }

    @Override
    public final void prepare(ResourceProvider resourceProvider) {
        rejectCall(resourceProvider);
    }

    @Override
    public final void finish(ResourceProvider resourceProvider) {
        rejectCall(resourceProvider);
    }

    @Override
    public final CheckResult validate(ResourceProvider resourceProvider) {
        rejectCall(resourceProvider);
        // Never reached because rejectCall always throws; the return only satisfies the declared
        // type.
        return null;
    }
}
