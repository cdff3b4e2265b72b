/*
 * Wraps one stored object in a Callable so the work runs only when call is invoked. The selector
 * fixed at construction decides which static helper receives the object.
 */
package app.image.decode;

import android.content.res.AssetFileDescriptor;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.WebViewRenderProcessImpl;

import coil3.decode.StaticImageDecoderKt;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class WebViewCallableTask implements Callable {
    public final int selector;
    /**
     * Typed as Object because its real type depends on selector: an AssetFileDescriptor for 0, a
     * reply proxy for 1, a renderer interface otherwise. A mismatch fails with ClassCastException
     * inside call.
     */
    public final Object source;

    public WebViewCallableTask(Object source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (selector) {
            case 0:
                return StaticImageDecoderKt.a((AssetFileDescriptor) source);
            case 1:
                return JavaScriptReplyProxyImpl.a((JsReplyProxyBoundaryInterface) source);
            default:
                return WebViewRenderProcessImpl.a((WebViewRendererBoundaryInterface) source);
        }
    }
}
