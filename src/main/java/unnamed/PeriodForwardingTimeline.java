package unnamed;

/**
 * Wraps timeline e and adjusts each period returned by f. When e.m, given the period's field c,
 * the reused period holder and position 0, reports a(), the period is re-set with its own values
 * plus cf.f and true; otherwise only its flag f is set.
 */
public final class PeriodForwardingTimeline extends cf8 {
    public final pnh period = new pnh();

    public PeriodForwardingTimeline(qnh timeline) {
        super(timeline);
    }

    @Override
    public final nnh f(int i, nnh outPeriod, boolean z) {
        nnh result = this.e.f(i, outPeriod, z);
        if (this.e.m(result.c, this.period, 0L).a()) {
            result.i(outPeriod.a, outPeriod.b, outPeriod.c, outPeriod.d, outPeriod.e, cf.f, true);
        } else {
            result.f = true;
        }
        return result;
    }
}
