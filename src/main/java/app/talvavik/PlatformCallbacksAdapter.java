/*
 * Single adapter implementing thirteen callback interfaces from Compose, Media3, Coil and the
 * picture-in-picture code, so one class serves as many single-method callbacks. Only five methods
 * switch on kind; the rest delegate to one fixed helper whatever kind holds. Kind numbers are
 * shared across those switches, so a value meant for one interface still reaches the default
 * branch of any other.
 */
package app.talvavik;

import android.view.SurfaceView;

import androidx.compose.runtime.ShouldPauseCallback;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.layout.LayoutNodeSubcompositionsState;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import coil3.EventListener;
import coil3.request.ImageRequest;

import com.yy.myuko.application.di.PlatformModules_androidKt;
import com.yy.myuko.feature.videoplayer.ui.pip.AndroidPipIconResolver;
import com.yy.myuko.feature.videoplayer.ui.pip.PipActionIconKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class PlatformCallbacksAdapter
        implements DoubleFunction, ShouldPauseCallback, AndroidPipIconResolver,
        VisualTransformation, TextInclusionStrategy, EventListener.Factory, DebugViewProvider,
        ListenerSet.Event, DefaultGainProvider.FadeProvider, CacheKeyFactory,
        BundledChunkExtractor.ManifestFormatMerger,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
        Id3Decoder.FramePredicate {

    /**
     * Never changes after construction. The values each switch tests do not overlap: 2–7 color,
     * 10–11 text, 15 and 21–24 listeners, 16–18 gain, and 27 constructor. Each switch's default
     * catches every other value.
     */
    public final int kind;

    public PlatformCallbacksAdapter(int k) { this.kind = k; }

    // ── Media3: Id3Decoder.FramePredicate ──
    @Override
    public boolean evaluate(int id3Major, int frameId0, int frameId1, int frameId2, int frameId3) {
        // Ignores kind; the five ID3 arguments pass straight through to the decoder's static
        // predicate.
        return Id3Decoder.a(id3Major, frameId0, frameId1, frameId2, frameId3);
    }

    // ── Media3: BundledChunkExtractor.ManifestFormatMerger ──
    @Override
    public Format merge(Format first, Format second) {
        // Ignores kind and hands both formats, in the same order, to the merger's static helper.
        return BundledChunkExtractor.ManifestFormatMerger.d(first, second);
    }

    // ── Media3: DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier ──
    @Override
    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Only kind 27 takes the first constructor lookup; every other kind takes the second. The
        // declared reflective exceptions propagate to the caller unchanged.
        switch (kind) {
            case 27: return DefaultExtractorsFactory.b();
            default: return DefaultExtractorsFactory.c();
        }
    }

    // ── Media3: DefaultGainProvider.FadeProvider ──
    @Override
    public float getGainFactorAt(long offsetUs, long durationUs) {
        // Kinds 16, 17 and 18 each pick a different static gain helper, and any other kind uses
        // the remaining one. Offset and duration are passed through unchanged.
        switch (kind) {
            case 16: return DefaultGainProvider.d(offsetUs, durationUs);
            case 17: return DefaultGainProvider.c(offsetUs, durationUs);
            case 18: return DefaultGainProvider.b(offsetUs, durationUs);
            default: return DefaultGainProvider.a(offsetUs, durationUs);
        }
    }

    // ── Media3: CacheKeyFactory ──
    @Override
    public String buildCacheKey(DataSpec spec) {
        return CacheKeyFactory.a(spec);
    }

    // ── Media3: DebugViewProvider ──
    @Override
    public SurfaceView getDebugPreviewSurfaceView(int videoWidth, int videoHeight) {
        return DebugViewProvider.b(videoWidth, videoHeight);
    }

    // ── Media3: ListenerSet.Event ──
    @Override
    public void invoke(Object listener) {
        // The listener is cast to the type its branch expects, so an instance built with kind 21
        // must be given audio output listeners, and a player listener there throws
        // ClassCastException. Kinds other than 15 and 21–24, such as 16, end up notifying a
        // format-support change.
        switch (kind) {
            case 15: ((Player.Listener) listener).onRenderedFirstFrame(); break;
            case 21: ((AudioOutput.Listener) listener).onUnderrun(); break;
            case 22: ((AudioOutput.Listener) listener).onReleased(); break;
            case 23: ((AudioOutput.Listener) listener).onOffloadDataRequest(); break;
            case 24: ((AudioOutput.Listener) listener).onOffloadPresentationEnded(); break;
            default: ((AudioOutputProvider.Listener) listener).onFormatSupportChanged(); break;
        }
    }

    // ── Color Render Functions ──
    @Override
    public double invoke(double value) {
        // Kinds 2 to 7 map onto six different static color-space helpers. Any other kind, for
        // example 10, falls through to the RGB helper.
        switch (kind) {
            case 2: return ColorSpaces.a(value);
            case 3: return ColorSpaces.e(value);
            case 4: return ColorSpaces.f(value);
            case 5: return ColorSpaces.c(value);
            case 6: return ColorSpaces.b(value);
            case 7: return ColorSpaces.d(value);
            default: return Rgb.f(value);
        }
    }

    // ── TextInclusionStrategy ──
    @Override
    public boolean isIncluded(Rect glyphBounds, Rect lineBounds) {
        // Kinds 10 and 11 select two different inclusion helpers, and every other kind uses the
        // third.
        switch (kind) {
            case 10: return TextInclusionStrategy.Companion.c(glyphBounds, lineBounds);
            case 11: return TextInclusionStrategy.Companion.a(glyphBounds, lineBounds);
            default: return TextInclusionStrategy.Companion.b(glyphBounds, lineBounds);
        }
    }

    // ── ShouldPauseCallback ──
    @Override
    public boolean shouldPause() {
        // Ignores kind; the pause decision comes from the subcomposition state helper alone.
        return LayoutNodeSubcompositionsState.a();
    }

    // ── VisualTransformation ──
    @Override
    public TransformedText filter(AnnotatedString text) {
        // Ignores kind; the text goes to the companion's static transformation helper.
        return VisualTransformation.Companion.a(text);
    }

    // ── Coil: EventListener.Factory ──
    @Override
    public EventListener create(ImageRequest request) {
        // Returns the shared no-op listener for every request, so nothing is reported per image
        // request through this factory.
        return EventListener.NONE;
    }

    // ── AndroidPipIconResolver ──
    @Override
    public int resolve(PipActionIconKey key) {
        // Ignores kind; the int for each key comes from the platform module's resolver.
        return PlatformModules_androidKt.resolvePipActionIcon(key);
    }
}
