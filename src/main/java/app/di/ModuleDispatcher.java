/*
 * Routes a two-argument call to one of thirty functions, chosen by the int fixed at construction,
 * so one class can stand in for many two-argument callbacks. Most targets take a Scope and a
 * ParametersHolder. Others take a Composer and an Integer, or a value paired with a coroutine
 * context element. invoke casts both arguments to whatever the chosen target expects and returns
 * its result unchanged. Kind never changes after construction, so an instance always forwards to
 * the same target.
 */
package app.di;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;

import com.yy.myuko.application.ApplicationRunnerKt;
import com.yy.myuko.application.di.ChallengeModulesKt;
import com.yy.myuko.application.di.DownloadHttpClientModuleKt;
import com.yy.myuko.application.di.DownloadModulesKt;
import com.yy.myuko.application.di.LoginInterceptorModulesKt;
import com.yy.myuko.application.di.MediaCryptoModuleKt;
import com.yy.myuko.application.di.MediaPathsModuleKt;
import com.yy.myuko.application.di.NavigationModulesKt;
import com.yy.myuko.application.di.PlatformModules_androidKt;
import com.yy.myuko.core.ui.foundation.widgets.ComposableSingletons$MyukoModalBottomSheetKt;
import com.yy.myuko.core.ui.foundation.widgets.EdgeState;
import com.yy.myuko.feature.ad.adapter.advertising.AdvertisingAdAutoConfigurationKt;
import com.yy.myuko.feature.videoplayer.ui.vertical.ComposableSingletons$VerticalTopBarKt;
import com.yy.myuko.feature.videoplayer.ui.vertical.ComposableSingletons$VerticalVideoScaffoldKt;
import com.yy.myuko.shared.domain.ad.di.AdDomainModuleKt;
import com.yy.myuko.shared.domain.auth.di.AuthDomainModuleKt;
import com.yy.myuko.shared.presentation.ad.di.AdUiModuleKt;
import com.yy.myuko.shared.presentation.screen.film.component.ComposableSingletons$FilmFlowKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ThreadContextElement;
import kotlinx.coroutines.internal.ThreadContextKt;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ModuleDispatcher implements Function2 {
    /**
     * Selects the target in invoke. Cases 0 to 28 each name one target, and any other value,
     * including negatives and 29 or above, reaches the default branch.
     */
    public final int kind;

    public ModuleDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Each case casts p1 and p2 to its target's parameter types. Passing arguments of the
        // wrong kind for the chosen target fails with ClassCastException at the cast, before the
        // target runs.
        switch (this.kind) {
            case 0:
                // For the Scope and ParametersHolder targets, invoke receives the Scope as p1 and
                // the ParametersHolder as p2, but each target declares them in the opposite order.
                // That is why p2 is passed first here and in cases 3 to 5 and 11 to 28. A new case
                // of this kind must keep the swap or the casts fail.
                return AdUiModuleKt.adUiModule$lambda$0((ParametersHolder) p2, (Scope) p1);
            case 1:
                // Leaves p1 uncast and passes it through as a plain Object, while case 2 requires
                // p1 to be a ThreadContextElement. Both cases require p2 to be a
                // CoroutineContext.Element.
                return ThreadContextKt.b(p1, (CoroutineContext.Element) p2);
            case 2:
                return ThreadContextKt.a((ThreadContextElement) p1, (CoroutineContext.Element) p2);
            case 3:
                return ApplicationRunnerKt.runnerModule$lambda$0((ParametersHolder) p2, (Scope) p1);
            case 4:
                return ApplicationRunnerKt.runnerModule$lambda$1((ParametersHolder) p2, (Scope) p1);
            case 5:
                return ApplicationRunnerKt.runnerModule$lambda$2((ParametersHolder) p2, (Scope) p1);
            case 6:
                // The Compose entries (6, 8, 9, 10 and default) keep the natural order, Composer
                // then Integer. They pass the Integer boxed, so no unboxing happens here and a
                // null p2 is not rejected by this method.
                return ComposableSingletons$MyukoModalBottomSheetKt.sheetContent$lambda$0((Composer) p1, (Integer) p2);
            case 7:
                return ((EdgeState.Companion) null).saver$lambda$0((SaverScope) p1, (EdgeState) p2);
            case 8:
                return ComposableSingletons$VerticalTopBarKt.topBarContent$lambda$0((Composer) p1, (Integer) p2);
            case 9:
                return ComposableSingletons$VerticalTopBarKt.topBarContent$lambda$1((Composer) p1, (Integer) p2);
            case 10:
                return ComposableSingletons$VerticalVideoScaffoldKt.scaffoldContent$lambda$0((Composer) p1, (Integer) p2);
            case 11:
                return AdDomainModuleKt.adDomainModule$lambda$0((ParametersHolder) p2, (Scope) p1);
            case 12:
                return AdDomainModuleKt.adDomainModule$lambda$1((ParametersHolder) p2, (Scope) p1);
            case 13:
                return AdDomainModuleKt.adDomainModule$lambda$2((ParametersHolder) p2, (Scope) p1);
            case 14:
                return ChallengeModulesKt.challengeModule$lambda$0((ParametersHolder) p2, (Scope) p1);
            case 15:
                return DownloadHttpClientModuleKt.downloadHttpClientModule$lambda$0((ParametersHolder) p2, (Scope) p1);
            case 16:
                return DownloadModulesKt.downloadModule$lambda$0((ParametersHolder) p2, (Scope) p1);
            case 17:
                return LoginInterceptorModulesKt.loginInterceptorModule$lambda$0((ParametersHolder) p2, (Scope) p1);
            case 18:
                return LoginInterceptorModulesKt.loginInterceptorModule$lambda$1((ParametersHolder) p2, (Scope) p1);
            case 19:
                return MediaCryptoModuleKt.mediaCryptoModule$lambda$0((ParametersHolder) p2, (Scope) p1);
            case 20:
                return MediaCryptoModuleKt.mediaCryptoModule$lambda$1((ParametersHolder) p2, (Scope) p1);
            case 21:
                return MediaPathsModuleKt.mediaPathsModule$lambda$0((ParametersHolder) p2, (Scope) p1);
            case 22:
                return NavigationModulesKt.navigationModule$lambda$0((ParametersHolder) p2, (Scope) p1);
            case 23:
                return PlatformModules_androidKt.platformModule$lambda$0((ParametersHolder) p2, (Scope) p1);
            case 24:
                return PlatformModules_androidKt.platformModule$lambda$1((ParametersHolder) p2, (Scope) p1);
            case 25:
                return AdvertisingAdAutoConfigurationKt.adAutoConfiguration$lambda$0((ParametersHolder) p2, (Scope) p1);
            case 26:
                return AuthDomainModuleKt.authDomainModule$lambda$0((ParametersHolder) p2, (Scope) p1);
            case 27:
                return AuthDomainModuleKt.authDomainModule$lambda$1((ParametersHolder) p2, (Scope) p1);
            case 28:
                return AuthDomainModuleKt.authDomainModule$lambda$2((ParametersHolder) p2, (Scope) p1);
            // Catches every kind not listed above, not only 29. A mistyped kind therefore does not
            // fail here; it is treated as a Composer and Integer call to this target.
            default:
                return ComposableSingletons$FilmFlowKt.filmFlowContent$lambda$0((Composer) p1, (Integer) p2);
        }
    }
}
