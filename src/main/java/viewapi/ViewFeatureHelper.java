/*
 * Static single-call wrappers over platform view, render and translation APIs, each forwarding its
 * parameters straight to the framework call and returning its result where there is one. The class
 * is abstract and every method is static, so it is used without an instance.
 */
package viewapi;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.textclassifier.TextSelection;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationCallback;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class ViewFeatureHelper {
    public static void noop() {
    }

    /**
     * Sets the flag on the builder in place; the caller still builds the request.
     */
    public static void enableTextClassification(TextSelection.Request.Builder builder) {
        builder.setIncludeTextClassification(true);
    }

    public static void applyRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    public static void putTranslationValue(ViewTranslationRequest.Builder builder,
            TranslationRequestValue translationRequestValue) {
        // Writes under the same "android:text" key that getTranslatedText reads from the response,
        // so the two keys must stay in step.
        builder.setValue("android:text", translationRequestValue);
    }

    /**
     * An offset of 0 by 0 yields an effect that leaves content where it is.
     */
    public static RenderEffect createZeroOffsetEffect() {
        return RenderEffect.createOffsetEffect(0, 0);
    }

    public static ScrollCaptureTarget createScrollCaptureTarget(View view,
            Rect rect, Point point, ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(view, rect, point, callback);
    }

    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse resp) {
        return resp.getValue("android:text");
    }

    public static ViewTranslationCallback asTranslationCallback(Object viewTranslationCallback) {
        // Unchecked cast: a non-null object that is not a ViewTranslationCallback throws
        // ClassCastException.
        return (ViewTranslationCallback) viewTranslationCallback;
    }

    public static ViewTranslationRequest.Builder createTranslationRequestBuilder
            (AutofillId autoFillId, long id) {
        return new ViewTranslationRequest.Builder(autoFillId, id);
    }

}
