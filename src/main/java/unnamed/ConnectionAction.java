/*
 * Deferred action on an OkHttp Http2Connection. Invoking it passes the stored stream id and
 * ErrorCode to one of two static connection methods, chosen by type, and returns that method's
 * result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class ConnectionAction implements Function0 {
    /**
     * 0 selects Http2Connection.F; any other value selects Http2Connection.c.
     */
    public final int type;
    public final Http2Connection connection;
    public final int streamId;
    public final ErrorCode errorCode;

    public ConnectionAction(Http2Connection connection, int streamId, ErrorCode errorCode, int type) {
        this.type = type;
        this.connection = connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int type = this.type;
        ErrorCode errorCode = this.errorCode;
        int streamId = this.streamId;
        Http2Connection connection = this.connection;
        switch(type) {
            case 0: {
                return Http2Connection.F(connection, streamId, errorCode);
            }
            default: {
                return Http2Connection.c(connection, streamId, errorCode);
            }
        }
    }
}
