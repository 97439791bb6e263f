package unnamed;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Ends of Rx subscriptions whose outcome nobody waits for. IGNORE_VALUE (11) drops the value;
 * REFRESH_FAILED (8) and FETCH_FAILED (10) log the error they get.
 */
public final class LoggingConsumer implements Consumer<Object> {
    public static final int REFRESH_FAILED = 8;
    public static final int FETCH_FAILED = 10;
    public static final int IGNORE_VALUE = 11;

    public final int kind;

    public LoggingConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case IGNORE_VALUE:
                return;
            case REFRESH_FAILED:
                Log.e("UserManager", "account info refresh failed", (Throwable) value);
                return;
            case FETCH_FAILED:
                Log.e("UserManager", "account info fetch failed", (Throwable) value);
                return;
            default:
                Log.e("UserManager", "unexpected value for consumer kind " + kind + ": " + value);
        }
    }
}
