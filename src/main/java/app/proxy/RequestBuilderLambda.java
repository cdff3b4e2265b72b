/*
 * Captures one string and one function and, on each call, passes them with the single argument to
 * one of eleven targets chosen by kind. The type of the argument follows from kind: a String for
 * 0, 9 and the default, a MatchResult for 1, and an HttpRequestBuilder for 2 through 8.
 */
package app.proxy;

/**
 * Function1 wrapper that dispatches on {@code kind} to M3U8 rewrite, Ktor
 * SSE / WebSocket request builder and option selection lambdas, each given the
 * captured text and function.
 */
public final class RequestBuilderLambda implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final String text;
    public final kotlin.jvm.functions.Function1 transform;

    public RequestBuilderLambda(String text, kotlin.jvm.functions.Function1 transform, int kind) {
        this.kind = kind;
        this.text = text;
        this.transform = transform;
    }

    /**
     * Stores the same two fields as the other constructor with the parameters swapped. Which
     * constructor is called has no effect on dispatch, since both take kind explicitly.
     */
    public RequestBuilderLambda(kotlin.jvm.functions.Function1 transform, String text, int kind) {
        this.kind = kind;
        this.transform = transform;
        this.text = text;
    }

    @Override
    public Object invoke(Object p1) {
        switch (kind) {
            case 0:
                // Kinds 0 and 1 hand the captured values to the rewriter in opposite orders, text
                // first for a line and transform first for a match, so the argument order in each
                // call must stay matched to its callee.
                return com.yy.myuko.feature.cast.proxy.M3u8RewriterKt.rewriteM3u8Line(text, (String) p1, transform);
            case 1:
                return com.yy.myuko.feature.cast.proxy.M3u8RewriterKt.rewriteM3u8Match(transform, text, (kotlin.text.MatchResult) p1);
            case 2:
                return io.ktor.client.plugins.sse.BuildersKt.m(text, transform, (io.ktor.client.request.HttpRequestBuilder) p1);
            case 3:
                return io.ktor.client.plugins.sse.BuildersKt.k(text, transform, (io.ktor.client.request.HttpRequestBuilder) p1);
            case 4:
                return io.ktor.client.plugins.sse.BuildersKt.a(text, transform, (io.ktor.client.request.HttpRequestBuilder) p1);
            case 5:
                return io.ktor.client.plugins.sse.BuildersKt.t(text, transform, (io.ktor.client.request.HttpRequestBuilder) p1);
            case 6:
                return io.ktor.client.plugins.websocket.BuildersKt.k(text, transform, (io.ktor.client.request.HttpRequestBuilder) p1);
            case 7:
                return io.ktor.client.plugins.websocket.BuildersKt.n(text, transform, (io.ktor.client.request.HttpRequestBuilder) p1);
            case 8:
                return io.ktor.client.plugins.websocket.BuildersKt.d(text, transform, (io.ktor.client.request.HttpRequestBuilder) p1);
            case 9:
                return com.yy.myuko.shared.presentation.screen.episode.component.MoreSettingsPanelHostKt.onSettingSelected(text, (String) p1, transform);
            // Any kind outside 0 to 9 lands here, so the value is not range-checked.
            default:
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt.onPlayerOptionSelected(text, (String) p1, transform);
        }
    }
}
