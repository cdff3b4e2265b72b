/*
 * Adapts six different four-argument static calls to one Function4 type. The final kind field,
 * fixed at construction, picks the target. invoke casts each untyped argument to that target's
 * parameter type and returns the target's result unchanged. The instance stores nothing else, so
 * it routes to the same target for its whole life.
 */
package app.delegates.compose;

import android.content.Context;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;
import androidx.compose.foundation.text.selection.SelectedTextType;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.navigation.NavBackStackEntry;

import com.yy.myuko.business.hotplug.core.usecase.RescueHotplugUseCase;
import com.yy.myuko.business.hotplug.model.DownloadMode;
import com.yy.myuko.feature.videoplayer.ui.sheet.ComposableSingletons$VideoSideSheetsKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.ComposableSingletons$BannerImageSliderKt;
import com.yy.myuko.shared.presentation.widget.ComposableSingletons$InputTextFieldKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * 按 kind 将四个参数透传给对应静态方法的 {@link Function4}：
 * 四个 {@code ComposableSingletons$*Kt} 的 Composable lambda、
 * RescueHotplugUseCase 与 PlatformSelectionBehaviors_androidKt。
 */
public final class ComposableDelegate4 implements Function4 {
    /**
     * Selects the branch in invoke. Values 0 to 4 map to their own cases, and any other value,
     * negative or above 4, falls to the default decoration lambda rather than failing.
     */
    public final int kind;

    public ComposableDelegate4(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object a, Object b, Object c, Object d) {
        // Nothing checks that the arguments match kind, so a caller passing the wrong types for
        // this kind only finds out through a ClassCastException at one of the casts below.
        switch (kind) {
            case 0: return ComposableSingletons$VideoSideSheetsKt
                    .composeVideoSideSheetDestination((AnimatedContentScope) a, (NavBackStackEntry) b, (Composer) c,
                            (Integer) d);
            case 1: return RescueHotplugUseCase.createRescueTask((String) a, (String) b,
                    (String) c, (DownloadMode) d);
            case 2: return ComposableSingletons$BannerImageSliderKt
                    .invokeImageSliderLambda((BoxScope) a, (Integer) b, (Composer) c,
                            (Integer) d);
            // Unlike the composable cases, this branch receives no Composer. Its arguments are
            // cast in the order coroutine context, Android Context, selection type, locale list.
            case 3: return PlatformSelectionBehaviors_androidKt
                    .b((CoroutineContext) a, (Context) b,
                            (SelectedTextType) c, (LocaleList) d);
            // Case 4 and the default branch cast to identical types (BoxScope, Function2,
            // Composer, Integer), so a wrong kind between them still type-checks and silently runs
            // the other lambda.
            case 4: return ComposableSingletons$InputTextFieldKt.invokeInputTextFieldLambda(
                    (BoxScope) a, (Function2) b, (Composer) c, (Integer) d);
            default: return ComposableSingletons$InputTextFieldKt.invokeInputTextFieldDecorationLambda(
                    (BoxScope) a, (Function2) b, (Composer) c, (Integer) d);
        }
    }
}
