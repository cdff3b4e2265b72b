/*
 * Serves as one callback object for many single-method interfaces from media, UI, networking,
 * error-reporting and advertising libraries. Most methods forward their arguments, together with
 * the captured delegate, to a static helper. Construction stores delegate and caseIndex once in
 * final fields. Only run(Canvas), check, run(IScope) and the one- and two-argument accept(Object)
 * methods switch on caseIndex, because several callbacks share those signatures; the rest ignore
 * it. An instance's caseIndex and delegate type must agree with the interface it is handed out as,
 * or the cast inside the method fails.
 */
package app.listener;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.freeletics.flowredux2.BaseBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.sideeffects.SideEffect;
import com.freeletics.flowredux2.sideeffects.SideEffectBuilder;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.sigmob.sdk.base.common.ac;
import com.sigmob.sdk.newInterstitial.i_2;
import com.windmill.gdt.GDTInterstitialAdapter;
import com.yy.myuko.core.system.window.PlatformWindow;

import io.sentry.ILogger;
import io.sentry.IScope;
import io.sentry.PropagationContext;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.android.core.internal.gestures.SentryGestureListener;
import io.sentry.android.replay.capture.BufferCaptureStrategy;
import io.sentry.android.replay.capture.SessionCaptureStrategy;
import io.sentry.util.HintUtils;
import io.sentry.util.TracingUtils;

import java.util.List;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

/**
 * Shared callback implementing many single-method interfaces; caseIndex picks the body
 * where one interface method is used for several callbacks, delegate is the captured value.
 */
public final class ListenerDispatcher implements OnApplyWindowInsetsListener, InputConnectionCompat.OnCommitContentListener, ReadOnlyProperty, AsyncFunction, DefaultTrackSelector.TrackInfo.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, ReorderingBufferQueue.OutputConsumer, Consumer, WebViewCompat.WebViewStartUpCallback, EventListener.Factory, AccessibilityViewCommand, CanvasCompat.CanvasOperation, ac, DownloadConfirmListener, SideEffect.IsInState, SideEffectBuilder.IsInState, ScopeCallback, HintUtils.SentryHintFallback, Scope.IWithPropagationContext {
    /**
     * Read only by the methods that serve several callbacks; in each of them, one or more listed
     * values pick a branch and every other value takes the default.
     */
    public final int caseIndex;
    /**
     * Each method casts it to the one type its branch needs, so a given instance supports only the
     * interface methods that match that type.
     */
    public final Object delegate;

    public ListenerDispatcher(Object obj, int i) {
        this.caseIndex = i;
        this.delegate = obj;
    }

    /**
     * Ignores caseIndex and passes the captured selector parameters first, followed by the three
     * arguments unchanged.
     */
    @Override
    public final List create(int rendererIndex, TrackGroup group, int[] adaptiveSupport) {
        return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) this.delegate, rendererIndex, group, adaptiveSupport);
    }

    /**
     * One dispatcher serves every call handed to this factory, pairing each Call with the same
     * captured EventListener.
     */
    @Override
    public final EventListener create(Call call) {
        return _UtilJvmKt.b((EventListener) this.delegate, call);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return PlatformWindow.handleWindowInsets((PlatformWindow) this.delegate, v, insets);
    }

    /**
     * Index 13 draws through the captured MaskableFrameLayout; every other index treats delegate
     * as a NavigationView.
     */
    @Override
    public final void run(Canvas canvas) {
        switch (this.caseIndex) {
            case 13:
                MaskableFrameLayout.b((MaskableFrameLayout) this.delegate, canvas);
                return;
            default:
                NavigationView.a((NavigationView) this.delegate, canvas);
                return;
        }
    }

    @Override
    public final Object getValue(Object thisRef, KProperty property) {
        // The receiver and the property descriptor are forwarded with the uncast delegate, so
        // delegate may be of any type here.
        return SavedStateHandleSaverKt.b(this.delegate, thisRef, property);
    }

    /**
     * Index 17 checks the value against a captured builder, and any other index checks it against
     * a captured KClass, so the delegate's type decides which check applies.
     */
    @Override
    public final boolean check(Object builtValue) {
        switch (this.caseIndex) {
            case 17:
                return BaseBuilder.d((BaseBuilder) this.delegate, builtValue);
            default:
                return FlowReduxBuilder.a((KClass) this.delegate, builtValue);
        }
    }

    @Override
    public final long timeUsToTargetTime(long timeUs) {
        // The seek target is a sample number rather than microseconds: the captured stream
        // metadata converts timeUs, so the binary search compares sample positions.
        return ((FlacStreamMetadata) this.delegate).getSampleNumber(timeUs);
    }

    @Override
    public final void consume(long presentationTimeUs, ParsableByteArray data) {
        FragmentedMp4Extractor.c((FragmentedMp4Extractor) this.delegate, presentationTimeUs, data);
    }

    @Override
    public final boolean perform(View host, AccessibilityViewCommand.CommandArguments arguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.delegate, host, arguments);
    }

    /**
     * Indexes 19, 20 and 21 forward to the gesture and replay capture helpers with delegate first.
     * The default reverses the order, passing the scope first and the captured propagation context
     * second.
     */
    @Override
    public final void run(IScope scope) {
        switch (this.caseIndex) {
            case 19:
                SentryGestureListener.c((SentryGestureListener) this.delegate, scope);
                return;
            case 20:
                BufferCaptureStrategy.b((BufferCaptureStrategy) this.delegate, scope);
                return;
            case 21:
                SessionCaptureStrategy.c((SessionCaptureStrategy) this.delegate, scope);
                return;
            default:
                TracingUtils.c(scope, (PropagationContext) this.delegate);
                return;
        }
    }

    /**
     * The captured View is passed ahead of the content info, flags and options, and the helper's
     * boolean result goes back to the input connection as is.
     */
    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        return InputConnectionCompat.a((View) this.delegate, inputContentInfo, flags, opts);
    }

    @Override
    public final void onSuccess(WebViewStartUpResult result) {
        // Forwards the startup result together with a captured WebViewStartUpCallback, so this
        // dispatcher wraps an existing callback.
        WebViewCompat.c((WebViewCompat.WebViewStartUpCallback) this.delegate, result);
    }

    @Override
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.delegate, definition);
    }

    /**
     * Mirrors the default scope branch above with the roles reversed: here the scope is captured
     * and the propagation context arrives as the argument.
     */
    @Override
    public final void accept(PropagationContext it) {
        TracingUtils.b((IScope) this.delegate, it);
    }

    @Override
    public final void onAdClick(boolean flag, com.sigmob.sdk.base.a_2 adInfo) {
        i_2.v((i_2) this.delegate, flag, adInfo);
    }

    /**
     * Index 22 captures a logger and every other index captures a nullable consumer; both receive
     * the hint value and its class unchanged.
     */
    @Override
    public final void accept(Object t, Class clazz) {
        switch (this.caseIndex) {
            case 22:
                HintUtils.a((ILogger) this.delegate, t, clazz);
                return;
            default:
                HintUtils.b((HintUtils.SentryNullableConsumer) this.delegate, t, clazz);
                return;
        }
    }

    @Override
    public final void onDownloadConfirm(Activity activity, int i, String str, DownloadConfirmCallBack downloadConfirmCallBack) {
        GDTInterstitialAdapter.g((GDTInterstitialAdapter) this.delegate, activity, i, str, downloadConfirmCallBack);
    }

    /**
     * Index 8 hands each cue to the captured extractor. Any other index appends it to a captured
     * ImmutableList.Builder, so cues collect in arrival order until that builder is built.
     */
    @Override
    public final void accept(Object builder) {
        switch (this.caseIndex) {
            case 8:
                SubtitleExtractor.a((SubtitleExtractor) this.delegate, (CuesWithTiming) builder);
                return;
            default:
                ((ImmutableList.Builder) this.delegate).add((CuesWithTiming) builder);
                return;
        }
    }
}
