/*
 * Groups thin static wrappers over Android text layout, accessibility, editor bounds and
 * back-navigation APIs. Each method forwards straight to one platform constructor, call or cast.
 * This keeps references to those platform types inside this class.
 */
package app.compat2;

import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.c;

public abstract class CompatApi {
    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    /**
     * Passes true so the text is measured with fallback line spacing, and null so a new Metrics
     * object is allocated instead of an existing one being reused. The result is null when the
     * text is not boring.
     */
    public static BoringLayout.Metrics getBoringMetrics(CharSequence text, TextPaint paint, TextDirectionHeuristic textDir) {
        return BoringLayout.isBoring(text, paint, textDir, true, null);
    }

    /**
     * Reorders the arguments: the platform constructor takes ellipsize and ellipsizedWidth before
     * fallbackLineSpacing, while this wrapper takes the flag first.
     */
    public static BoringLayout newBoringLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment alignment, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, boolean fallbackLineSpacing, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        return new BoringLayout(text, paint, width, alignment, spacingMult, spacingAdd, metrics, includePad, ellipsize, ellipsizedWidth, fallbackLineSpacing);
    }

    /**
     * The cast throws ClassCastException if the object does not implement the listener interface;
     * null passes through as null.
     */
    public static AccessibilityManager.AccessibilityServicesStateChangeListener asAccessibilityListener(Object listener) {
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) listener;
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static OnBackInvokedCallback asOnBackInvokedCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static void setLineBreakConfig(StaticLayout.Builder $this$setLineBreakConfig, LineBreakConfig lineBreakConfig) {
        $this$setLineBreakConfig.setLineBreakConfig(lineBreakConfig);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher $this$registerBackCallback, c callback) {
        // Registers at priority 1000000, the value of OnBackInvokedDispatcher.PRIORITY_OVERLAY.
        // The callback is therefore offered back events ahead of callbacks at default priority.
        $this$registerBackCallback.registerOnBackInvokedCallback(1000000, callback);
    }
}
