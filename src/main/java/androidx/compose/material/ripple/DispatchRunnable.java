/*
 * Runs one deferred action as a Runnable. The constructor stores an untyped target and an integer
 * kind, and run() uses the kind to choose a single call, casting the target to the type that call
 * expects. The branches reach unrelated code, such as ripple, content capture, text input, media
 * analytics, ads, Room, WebView, window areas, permission requests and Sentry session replay. They
 * share nothing but the two immutable fields. The pair must match when built, because a target of
 * the wrong type fails with ClassCastException only once run() executes.
 */
package androidx.compose.material.ripple;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.core.util.Consumer;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.room.RoomTrackingLiveData;
import androidx.room.RoomTrackingLiveData$observer$1;
import androidx.webkit.WebViewCompat;
import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.area.WindowAreaPresentationSessionCallback;
import androidx.window.area.WindowAreaSessionCallback;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;

import com.czhj.sdk.common.track.AdTracker;
import com.czhj.sdk.common.utils.ImageManager;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.hjq.permissions.core.PermissionChannelImpl;
import com.hjq.permissions.core.PermissionChannelImplByRequestPermissions;
import com.hjq.permissions.core.PermissionChannelImplByStartActivityForResult;
import com.hjq.permissions.core.PermissionRequestMainLogic;
import com.sigmob.sdk.base.o;
import com.sigmob.windad.Splash.WindSplashAD;

import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.RootViewsSpy;
import io.sentry.android.replay.WindowRecorder;
import io.sentry.android.replay.capture.BufferCaptureStrategy;

import java.io.File;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Each value from 0 to 25 maps to one call, and every other
     * value, negative ones included, falls through to the default branch.
     */
    public final int kind;
    /**
     * Receiver or argument of the selected call. It is typed Object so one field serves every
     * branch, and its runtime type must satisfy the cast in whichever branch kind picks.
     */
    public final Object target;

    /**
     * The target comes first and the kind second. Both fields are final, so an instance makes the
     * same call every time it is run, and running it twice repeats that call.
     */
    public DispatchRunnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each branch returns right after its one call, so a single action runs per run(). No
        // branch catches anything, so an exception thrown by the called code reaches whoever runs
        // this Runnable.
        switch (this.kind) {
            case 0:
                RippleHostView.a((RippleHostView) this.target);
                return;
            case 1:
                AndroidContentCaptureManager.a((AndroidContentCaptureManager) this.target);
                return;
            case 2:
                TextInputServiceAndroid.a((TextInputServiceAndroid) this.target);
                return;
            case 3:
                DefaultAnalyticsCollector.R((DefaultAnalyticsCollector) this.target);
                return;
            case 4:
                AdsMediaSource.d((AdsMediaSource) this.target);
                return;
            case 5:
                RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData) this.target);
                return;
            case 6:
                // Kind 6 stores a startup callback as target rather than a WebViewCompat instance.
                // Kinds 7, 8 and 10 likewise hand a callback or Consumer to a static helper.
                WebViewCompat.b((WebViewCompat.WebViewStartUpCallback) this.target);
                return;
            case 7:
                WindowAreaControllerImpl.c((WindowAreaPresentationSessionCallback) this.target);
                return;
            case 8:
                WindowAreaControllerImpl.b((WindowAreaSessionCallback) this.target);
                return;
            case 9:
                WindowAreaControllerImpl.RearDisplaySessionConsumer.b((WindowAreaControllerImpl.RearDisplaySessionConsumer) this.target);
                return;
            case 10:
                ExtensionWindowBackendApi0.a((Consumer) this.target);
                return;
            case 11:
                ((AdTracker) this.target).deleteDB();
                return;
            // The listener's failure callback runs on whatever thread executes this Runnable, not
            // on the thread that built it.
            case 12:
                ((ImageManager.BitmapLoadedListener) this.target).onBitmapLoadFailed();
                return;
            case 13:
                BottomAppBar.a((View) this.target);
                return;
            case 14:
                DateSelector.a((EditText) this.target);
                return;
            case 15:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 16:
                o.e((o) this.target);
                return;
            // Kinds 17 and 18 make the same call through different casts. Swapping them works only
            // if the target's class satisfies both casts.
            case 17:
                ((PermissionChannelImpl) this.target).handlerPermissionCallback();
                return;
            case 18:
                ((PermissionChannelImplByRequestPermissions) this.target).handlerPermissionCallback();
                return;
            case 19:
                PermissionChannelImplByStartActivityForResult.a((PermissionChannelImplByStartActivityForResult) this.target);
                return;
            case 20:
                // Kinds 20 and 21 both call into PermissionRequestMainLogic, but kind 20 expects
                // an Activity as target while kind 21 expects the logic object itself.
                PermissionRequestMainLogic.a((Activity) this.target);
                return;
            case 21:
                PermissionRequestMainLogic.b((PermissionRequestMainLogic) this.target);
                return;
            case 22:
                ReplayIntegration.b((ReplayIntegration) this.target);
                return;
            case 23:
                ((RootViewsSpy.Companion) null).a((RootViewsSpy) this.target);
                return;
            case 24:
                WindowRecorder.a((WindowRecorder) this.target);
                return;
            case 25:
                BufferCaptureStrategy.d((File) this.target);
                return;
            // Reached by kind 26 and by any value outside 0 to 25. A wrong kind therefore ends up
            // casting the target to WindSplashAD, which throws ClassCastException for any other
            // non-null type.
            default:
                WindSplashAD.m((WindSplashAD) this.target);
                return;
        }
    }
}
