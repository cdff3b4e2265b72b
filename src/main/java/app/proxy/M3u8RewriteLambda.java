package app.proxy;

import com.yy.myuko.feature.cast.proxy.M3u8RewriterKt;

/**
 * Function1 wrapper for the local M3U8 rewriter lambdas: kind 0 handles a
 * playlist line, any other kind a regex match.
 */
public final class M3u8RewriteLambda implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final kotlin.jvm.functions.Function1 transform;
    public final String startTag;
    public final String endTag;

    /**
     * Kind is stored unchecked. Any value other than 0 selects the match rewriter.
     */
    public M3u8RewriteLambda(kotlin.jvm.functions.Function1 transform, String startTag, String endTag, int kind) {
        this.kind = kind;
        this.transform = transform;
        this.startTag = startTag;
        this.endTag = endTag;
    }

    @Override
    public Object invoke(Object p1) {
        // Kind 0 expects a String line. Every other kind casts the argument to MatchResult, so the
        // wrong argument type throws ClassCastException.
        switch (kind) {
            case 0:
                return M3u8RewriterKt.rewriteLocalM3u8Line(transform, startTag, endTag, (String) p1);
            default:
                return M3u8RewriterKt.rewriteLocalM3u8Match(transform, startTag, endTag, (kotlin.text.MatchResult) p1);
        }
    }
}
