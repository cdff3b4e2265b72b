package app.proxy;

import com.yy.myuko.feature.cast.proxy.CastProxyServer;

/**
 * Function1 wrapper for the two CastProxyServer playlist lambdas; {@code kind}
 * selects which one runs with the captured target and parameters.
 */
public final class CastProxyLambda implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final String target;
    public final java.util.LinkedHashMap params;

    /** kind 0 -> rewriteLocalPlaylist2 block / kind 1 -> rewritePlaylistUrl block */
    public CastProxyLambda(String target, java.util.LinkedHashMap params) {
        this.kind = 0;
        this.target = target;
        this.params = params;
    }

    /**
     * Only the parameter order (params first) tells this constructor apart from the one above.
     * Swapping the arguments at a call site silently switches to kind 1.
     */
    public CastProxyLambda(java.util.LinkedHashMap params, String target) {
        this.kind = 1;
        this.params = params;
        this.target = target;
    }

    @Override
    public Object invoke(Object p1) {
        // Any kind other than 0 runs rewritePlaylistUrl. The argument is cast to String, so a
        // non-String argument throws ClassCastException.
        switch (kind) {
            case 0:
                return CastProxyServer.rewriteLocalPlaylist2(target, (String) p1, params);
            default:
                return CastProxyServer.rewritePlaylistUrl(target, (String) p1, params);
        }
    }
}
