/*
 * Packs a kind, a receiver and one argument so a two-value static call can be handed to anything
 * that accepts a Runnable; run casts both values to the types the selected method declares, calls
 * it and returns nothing. Kinds 0 to 28 each have a case and any other value uses the default.
 * Because the casts happen only when run executes, a non-null receiver or argument of the wrong
 * type for its kind throws ClassCastException on whatever thread runs this, not at construction.
 */
package dispatch;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.room.TransactionExecutor;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;
import androidx.webkit.WebViewStartUpResult;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend;

import com.google.common.util.concurrent.ListenableFuture;
import com.sigmob.sdk.base.utils.u;
import com.sigmob.sdk.base.views.c;
import com.sigmob.sdk.mraid.h;
import com.sigmob.sdk.videoAd.j_2;
import com.yy.myuko.business.hotplug.core.HotplugStartupCrashReporter;

import io.sentry.Breadcrumb;
import io.sentry.ILogger;
import io.sentry.SpanContext;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;
import io.sentry.android.ndk.NdkScopeObserver;
import io.sentry.android.replay.ScreenshotRecorder;
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode;
import io.sentry.cache.PersistingScopeObserver;
import io.sentry.protocol.Contexts;
import io.sentry.protocol.SentryId;
import io.sentry.protocol.User;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerContext;

/**
 * Runnable that forwards a receiver and one argument to the callback selected by {@code kind}.
 */
public final class DelegatingRunnable implements Runnable {
    /**
     * First value passed to the target; for most kinds it is an instance of the class that owns
     * the target, but kinds 0, 4, 12, 13, 14 and 16 pass another type here, such as a
     * continuation, a Context, a Runnable or a ViewGroup.
     */
    public final Object receiver;

    /**
     * Second value handed to the target after receiver, cast per branch; the same field holds a
     * Bitmap for kinds 11 and 19 but a Typeface for kind 2.
     */
    public final Object argument;

    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            default:
                // Kinds 26 to 28 and this default all pass a PersistingScopeObserver, differing
                // only in the argument type: String, Contexts, SentryId or, here, User for any
                // kind outside 0 to 28.
                PersistingScopeObserver.c((PersistingScopeObserver) this.receiver, (User) this.argument);
                return;
            case 28:
                PersistingScopeObserver.h((PersistingScopeObserver) this.receiver, (String) this.argument);
                return;
            case 27:
                PersistingScopeObserver.m((PersistingScopeObserver) this.receiver, (Contexts) this.argument);
                return;
            case 26:
                PersistingScopeObserver.f((PersistingScopeObserver) this.receiver, (SentryId) this.argument);
                return;
            case 25:
                ScreenshotRecorder.b((ScreenshotRecorder) this.receiver, (ViewHierarchyNode) this.argument);
                return;
            case 24:
                // Kinds 22 to 24 share NdkScopeObserver as receiver with User, Breadcrumb and
                // SpanContext arguments.
                NdkScopeObserver.a((NdkScopeObserver) this.receiver, (User) this.argument);
                return;
            case 23:
                NdkScopeObserver.d((NdkScopeObserver) this.receiver, (Breadcrumb) this.argument);
                return;
            case 22:
                NdkScopeObserver.e((NdkScopeObserver) this.receiver, (SpanContext) this.argument);
                return;
            case 21:
                SentryFrameMetricsCollector.a((SentryFrameMetricsCollector) this.receiver, (ILogger) this.argument);
                return;
            case 20:
                // The fully qualified names are needed because the imported j_2 is a different
                // class in another package with the same simple name.
                com.sigmob.sdk.videoplayer.j_2.t((com.sigmob.sdk.videoplayer.j_2) this.receiver, (android.media.MediaPlayer) this.argument);
                return;
            case 19:
                j_2.b0((j_2) this.receiver, (android.graphics.Bitmap) this.argument);
                return;
            case 18:
                h.j((h) this.receiver, (android.content.Context) this.argument);
                return;
            case 17:
                c.b((c) this.receiver, (java.lang.String) this.argument);
                return;
            case 16:
                u.b((android.view.ViewGroup) this.receiver, (android.view.View) this.argument);
                return;
            case 15:
                WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) this.argument;
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.receiver, windowLayoutInfo);
                return;
            case 14:
                WebViewCompat.a((WebViewStartUpConfig) this.receiver, (WebViewCompat.WebViewStartUpCallback) this.argument);
                return;
            case 13:
                WebViewCompat.d((WebViewCompat.WebViewStartUpCallback) this.receiver, (WebViewStartUpResult) this.argument);
                return;
            case 12:
                Runnable runnable = (Runnable) this.receiver;
                TransactionExecutor executor = (TransactionExecutor) this.argument;
                // The Runnable goes first and the TransactionExecutor second, the same order as
                // receiver and argument.
                TransactionExecutor.a(runnable, executor);
                return;
            case 11:
                PlayerView.a((PlayerView) this.receiver, (android.graphics.Bitmap) this.argument);
                return;
            case 10:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.receiver, (android.graphics.SurfaceTexture) this.argument);
                return;
            case 9:
                // Kinds 5 to 9 all use MediaMetricsListener as receiver, each with a different
                // android.media.metrics type as argument.
                MediaMetricsListener.e((MediaMetricsListener) this.receiver, (android.media.metrics.PlaybackStateEvent) this.argument);
                return;
            case 8:
                MediaMetricsListener.b((MediaMetricsListener) this.receiver, (android.media.metrics.PlaybackMetrics) this.argument);
                return;
            case 7:
                MediaMetricsListener.a((MediaMetricsListener) this.receiver, (android.media.metrics.PlaybackErrorEvent) this.argument);
                return;
            case 6:
                MediaMetricsListener.c((MediaMetricsListener) this.receiver, (android.media.metrics.NetworkEvent) this.argument);
                return;
            case 5:
                MediaMetricsListener.d((MediaMetricsListener) this.receiver, (android.media.metrics.TrackChangeEvent) this.argument);
                return;
            case 4:
                Context context = (Context) this.receiver;
                ConditionVariable conditionVariable = (ConditionVariable) this.argument;
                // Kind 4 passes a Context with a ConditionVariable, one of the pairs where
                // receiver is not an instance of the target's own class.
                AudioManagerCompat.a(context, conditionVariable);
                return;
            case 3:
                SimpleBasePlayer.d((SimpleBasePlayer) this.receiver, (ListenableFuture) this.argument);
                return;
            case 2:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) this.receiver, (android.graphics.Typeface) this.argument);
                return;
            case 1:
                HotplugStartupCrashReporter.runStartupCheck((HotplugStartupCrashReporter) this.receiver, (android.app.Application) this.argument);
                return;
            case 0:
                // Kind 0 passes a CancellableContinuation as receiver and the HandlerContext as
                // the argument, the reverse of the class that owns the target.
                HandlerContext.a((CancellableContinuation) this.receiver, (HandlerContext) this.argument);
                return;
        }
    }

    /**
     * Both values are stored without type checks, so a wrong pairing surfaces only when run
     * executes.
     */
    public DelegatingRunnable(int kind, Object receiver, Object argument) {
        super();
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }
}
