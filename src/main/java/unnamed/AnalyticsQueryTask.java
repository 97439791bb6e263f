/*
 * Runs one of five queries against the session's analytics service, chosen by the integer kind,
 * and passes the listener along to that query. execute reads session.service, passes it to
 * LegacyUserOpener.requireService, then calls the query for the kind. clear ignores kind and
 * completes the listener with null. Both constructors hand the session and true to the base task
 * before storing the fields.
 */
package unnamed;

import java.util.Objects;

public final class AnalyticsQueryTask extends AnalyticsTask {
    /**
     * Selects the query in execute: 0 GMP app id, 1 cached app instance id, 2 generated event id,
     * 3 current screen name, anything else current screen class.
     */
    public final int kind;
    public final AnalyticsListener listener;
    public final AnalyticsSession session;

    @Override
    public final void clear() {
        // Every branch does the same thing, so clearing a task of any kind completes its listener
        // with null.
        switch (this.kind) {
            case 0:
                this.listener.onComplete(null);
                return;
            case 1:
                this.listener.onComplete(null);
                return;
            case 2:
                this.listener.onComplete(null);
                return;
            case 3:
                this.listener.onComplete(null);
                return;
            default:
                this.listener.onComplete(null);
                return;
        }
    }

    /**
     * The branches are identical: each stores the listener, then throws NullPointerException for a
     * null session before keeping it.
     */
    public AnalyticsQueryTask(AnalyticsSession analyticsSession, AnalyticsListener analyticsListener, int i) {
        super(analyticsSession, true);
        this.kind = i;
        switch (i) {
            case 1:
                this.listener = analyticsListener;
                Objects.requireNonNull(analyticsSession);
                this.session = analyticsSession;
                return;
            case 2:
                this.listener = analyticsListener;
                Objects.requireNonNull(analyticsSession);
                this.session = analyticsSession;
                return;
            default:
                this.listener = analyticsListener;
                Objects.requireNonNull(analyticsSession);
                this.session = analyticsSession;
                return;
        }
    }

    /**
     * Stores the same three fields without the null check on the session; the boolean is never
     * read.
     */
    public AnalyticsQueryTask(AnalyticsSession analyticsSession, AnalyticsListener analyticsListener, int i, boolean z) {
        super(analyticsSession, true);
        this.kind = i;
        this.listener = analyticsListener;
        this.session = analyticsSession;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                AnalyticsService requireService = this.session.service;
                LegacyUserOpener.requireService(requireService);
                requireService.getGmpAppId(this.listener);
                return;
            case 1:
                AnalyticsService requireService2 = this.session.service;
                LegacyUserOpener.requireService(requireService2);
                requireService2.getCachedAppInstanceId(this.listener);
                return;
            case 2:
                AnalyticsService requireService3 = this.session.service;
                LegacyUserOpener.requireService(requireService3);
                requireService3.generateEventId(this.listener);
                return;
            case 3:
                AnalyticsService requireService4 = this.session.service;
                LegacyUserOpener.requireService(requireService4);
                requireService4.getCurrentScreenName(this.listener);
                return;
            // Any kind other than 0 to 3, including negative values, lands here and asks for the
            // current screen class.
            default:
                AnalyticsService requireService5 = this.session.service;
                LegacyUserOpener.requireService(requireService5);
                requireService5.getCurrentScreenClass(this.listener);
                return;
        }
    }
}
