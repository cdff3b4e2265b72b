/*
 * Binds an OkHttp Http2Connection to one stream id and error code as a no-argument function.
 * Invoking it forwards all three values to one of two static Http2Connection methods chosen by the
 * variant, and returns that method's result.
 */
package http;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class Http2ConnectionLambda implements Function0 {
    /**
     * 0 calls h; any other value calls b, with the same three arguments.
     */
    public final int variant;
    public final Http2Connection connection;
    public final int streamId;
    public final ErrorCode errorCode;

    public Http2ConnectionLambda(Http2Connection http2Connection, int streamId, ErrorCode errorCode, int variant) {
        this.variant = variant;
        this.connection = http2Connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Http2Connection.h(this.connection, this.streamId, this.errorCode);
            default:
                return Http2Connection.b(this.connection, this.streamId, this.errorCode);
        }
    }
}
