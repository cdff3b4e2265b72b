/*
 * Holds seven captured objects and a kind, and on invoke casts them back and calls one of three
 * helpers with the single argument appended last. Kind 0 resolves a play URL from a LuaRuntime
 * argument, kind 1 calls a NavHostKt helper with a transition scope, and any other kind calls an
 * AccompanistWebViewKt helper with a Context. The typed constructor builds kind 0; the generic one
 * builds the others.
 */
package app.lambdas;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.collection.MutableObjectFloatMap;
import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.compose.ComposeNavigator;
import androidx.navigation.compose.NavHostKt;

import com.multiplatform.webview.web.AccompanistWebChromeClient;
import com.multiplatform.webview.web.AccompanistWebViewClient;
import com.multiplatform.webview.web.AccompanistWebViewKt;
import com.multiplatform.webview.web.WebViewState;
import com.yy.myuko.feature.luaparser.LuaRuntime;
import com.yy.myuko.shared.domain.playback.usecase.PlayUrlResolveUseCase;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * Function1 holding seven captured values; the kind selects which helper
 * receives them together with the argument.
 */
public final class CapturedInvoker implements Function1 {

    public final int kind;
    public final Object fstProvider;
    public final Object secArg;
    public final Object thrArg;
    public final Object fouArg;
    public final Object fifArg;
    /**
     * The generic constructor fills sixArg and sevArg crosswise, putting its seventh argument in
     * sixArg and its sixth in sevArg, and invoke reads them in that same crossed layout, so both
     * sides must change together.
     */
    public final Object sixArg;
    public final Object sevArg;

    /**
     * Kind 0 stores maxEp in sixArg and playKey in sevArg directly, without the crossing the
     * generic constructor applies.
     */
    public CapturedInvoker(PlayUrlResolveUseCase t, Map cookies, String ep,
            String pq, String tmpl, Integer maxEp, String playKey) {
        this.kind = 0;
        this.fstProvider = t;
        this.secArg = cookies;
        this.thrArg = ep;
        this.fouArg = pq;
        this.fifArg = tmpl;
        this.sixArg = maxEp;
        this.sevArg = playKey;
    }

    @Override
    public Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                LuaRuntime runtime = (LuaRuntime) arg;
                // Example: new CapturedInvoker(useCase, cookies, "ep", "pq", "tmpl", 12,
                // "key").invoke(runtime) calls resolveWithRuntime(useCase, cookies, "ep", "pq",
                // "tmpl", 12, "key", runtime).
                return PlayUrlResolveUseCase.resolveWithRuntime((PlayUrlResolveUseCase)this.fstProvider, (Map)this.secArg, (String)this.thrArg, (String)this.fouArg, (String)this.fifArg, (Integer)this.sixArg, (String)this.sevArg, runtime);
            }
            case 1: {
                AnimatedContentTransitionScope scope = (AnimatedContentTransitionScope) arg;
                MutableObjectFloatMap floatMap = (MutableObjectFloatMap) this.fstProvider;
                ComposeNavigator composeNavigator = (ComposeNavigator) this.secArg;
                Function1 firstTransition = (Function1) this.thrArg;
                Function1 secondTransition = (Function1) this.fouArg;
                Function1 thirdTransition = (Function1) this.fifArg;
                // Through the crossed storage, the generic constructor's sixth argument arrives
                // here as the State and its seventh as the MutableState, keeping them in the
                // helper's sixth and seventh slots.
                State state = (State) this.sevArg;
                MutableState mutableState = (MutableState) this.sixArg;
                return NavHostKt.d(floatMap, composeNavigator, firstTransition, secondTransition, thirdTransition, state, mutableState, scope);
            }
            // Reached for kind 2 or any value other than 0 and 1; the generic constructor's sixth
            // argument becomes the web view client and its seventh the CoroutineScope.
            default: {
                Context context = (Context) arg;
                WebViewState state = (WebViewState) this.fouArg;
                AccompanistWebChromeClient chromeClient = (AccompanistWebChromeClient) this.fifArg;
                AccompanistWebViewClient client = (AccompanistWebViewClient) this.sevArg;
                CoroutineScope coroutineScope = (CoroutineScope) this.sixArg;
                Function1 function1 = (Function1)this.fstProvider;
                Function1 secondCallback = (Function1) this.secArg;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.thrArg;
                return AccompanistWebViewKt.i(function1, secondCallback, params, state, chromeClient, client, coroutineScope, context);
            }
        }
    }

    /**
     * Argument order matches the helpers' parameter order for kinds 1 and 2; the objects must have
     * the types those branches cast to.
     */
    public CapturedInvoker(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, int kind) {
        this.kind = kind;
        this.fstProvider = first;
        this.secArg = second;
        this.thrArg = third;
        this.fouArg = fourth;
        this.fifArg = fifth;
        this.sevArg = sixth;
        this.sixArg = seventh;
    }
}
