/*
 * Collects one-line static calls into Android framework APIs for text classification, stream
 * volume, animated image looping, weighted typefaces and display cutout modes. Callers reach these
 * platform features through plain static methods, each holding a single framework call.
 */
package app.platform.compat;

import android.graphics.Typeface;
import android.graphics.drawable.AnimatedImageDrawable;
import android.media.AudioManager;
import android.view.WindowManager;
import android.view.textclassifier.TextClassification;

/**
 * Thin wrappers around Android platform API calls.
 */
@SuppressWarnings("all")
public abstract class PlatformCompat {
    /**
     * startIndex and endIndex bound the span of text to classify, with the start inclusive and the
     * end exclusive.
     */
    public static TextClassification.Request.Builder newClassificationRequestBuilder(CharSequence text, int startIndex, int endIndex) {
        return new TextClassification.Request.Builder(text, startIndex, endIndex);
    }

    public static int getMinStreamVolume(AudioManager audioManager) {
        // Queries only the music stream, so the minimum volumes of other streams are not reported
        // by this method.
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setLoopForever(AnimatedImageDrawable drawable) {
        drawable.setRepeatCount(AnimatedImageDrawable.REPEAT_INFINITE);
    }

    public static Typeface createTypeface(int weight, boolean italic) {
        // weight is a font weight in the 1 to 1000 range, for example 400 for regular or 700 for
        // bold, applied on top of the default typeface.
        return Typeface.create(Typeface.DEFAULT, weight, italic);
    }

    public static void allowCutoutAlways(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    public static void allowCutoutShortEdges(WindowManager.LayoutParams layoutParams) {
        // Short-edges mode lets the window extend into cutouts on the short edges only, while the
        // always mode set above allows cutouts on every edge.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void doNothing() {
        // noop
    }

}
