/*
 * Captures every argument of a WebView composable call so the call can be made later as a
 * two-argument function of a Composer and an int. The captured values are state, modifier, enabled
 * flag, navigator, three callbacks and two ints. Index 0 passes them to WebViewKt.c, and any other
 * index passes them to WebView_androidKt.d. Both receive the stored values in the same order, with
 * the Composer and int from invoke appended last.
 */
package webview;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.multiplatform.webview.web.WebViewKt;
import com.multiplatform.webview.web.WebViewNavigator;
import com.multiplatform.webview.web.WebViewState;
import com.multiplatform.webview.web.WebView_androidKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WebViewContentLambda implements Function2 {
    public final boolean enabled;
    public final int index;
    public final WebViewNavigator navigator;
    public final Function1 onError;
    public final Function1 onPageFinished;
    public final Function1 onPageStarted;
    public final Modifier modifier;
    public final WebViewState state;
    /**
     * The two stored ints are passed on unchanged, $$dirty before $$dirty1, just ahead of the
     * Composer. Swapping them would hand each value to the other parameter.
     */
    public final int $$dirty;
    public final int $$dirty1;

    /**
     * In the constructor, the two ints i and i2 come before the selector i3 at the end. Callers
     * must keep that order, or a flag value becomes the index.
     */
    public WebViewContentLambda(WebViewState webViewState, Modifier modifier, boolean z, WebViewNavigator webViewNavigator, Function1 function1, Function1 function12, Function1 function13, int i, int i2, int i3) {
        this.index = i3;
        this.state = webViewState;
        this.modifier = modifier;
        this.enabled = z;
        this.navigator = webViewNavigator;
        this.onPageStarted = function1;
        this.onPageFinished = function12;
        this.onError = function13;
        this.$$dirty = i;
        this.$$dirty1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // Unboxing obj2 throws NullPointerException if the second argument is null.
                int iIntValue = ((Integer) obj2).intValue();
                int i = this.$$dirty;
                int i2 = this.$$dirty1;
                return WebViewKt.c(this.state, this.modifier, this.enabled, this.navigator, this.onPageStarted, this.onPageFinished, this.onError, i, i2, composer, iIntValue);
            default:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                int i3 = this.$$dirty;
                int i4 = this.$$dirty1;
                return WebView_androidKt.d(this.state, this.modifier, this.enabled, this.navigator, this.onPageStarted, this.onPageFinished, this.onError, i3, i4, composer2, iIntValue2);
        }
    }
}
