/*
 * Routes a two-argument call to one of many top-level functions, chosen by the integer classId
 * fixed at construction. Two kinds of call share it. Koin definitions receive the resolving Scope
 * first and the ParametersHolder second, while composable bodies receive a Composer and an
 * Integer. Two list helpers also pass through, one taking a LazyListScope and a Dp and one taking
 * an Integer and a List. Every case casts its arguments without checking, so the caller must pair
 * each classId with arguments of the matching types or a ClassCastException is thrown.
 */
package app.presentation.dispatch;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.Dp;

import com.yy.myuko.shared.data.crash.di.CrashDataModuleKt;
import com.yy.myuko.shared.data.resolve.di.ResolveDataModuleKt;
import com.yy.myuko.shared.domain.playback.di.PlaybackDomainModuleKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.ComposableSingletons$VerticalCommentPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.ComposableSingletons$VerticalDanmakuReportSheetKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.ComposableSingletons$VerticalDanmakuSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.ComposableSingletons$VerticalPanelComponentsKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.ComposableSingletons$NarrowNormalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.player.ComposableSingletons$PlayerBottomBarKt;
import com.yy.myuko.shared.presentation.screen.episode.player.ComposableSingletons$PlayerContentKt;
import com.yy.myuko.shared.presentation.widget.ComposableSingletons$EmailTextFieldKt;
import com.yy.myuko.shared.presentation.widget.ComposableSingletons$SliderCaptchaDialogKt;
import com.yy.myuko.shared.presentation.widget.ComposableSingletons$StatusPlaceholderKt;
import com.yy.myuko.shared.presentation.widget.ComposableSingletons$TitleBarKt;
import com.yy.myuko.shared.presentation.widget.ComposableSingletons$UpdateDialogKt;
import com.yy.myuko.shared.presentation.widget.GuessYouLikeListKt;
import com.yy.myuko.shared.presentation.widget.film.ComposableSingletons$FilmItemKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * 按 classId 将双参数调用分派到对应的 Composable 或 Koin 定义函数。
 */
public final class ComposableRouter implements Function2 {
    /**
     * Chooses the target function for the lifetime of the instance, since it is final and invoke
     * never changes it.
     */
    public final int classId;

    /**
     * The id is the only captured state, so every call's data comes in through the two invoke
     * arguments.
     */
    public ComposableRouter(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cases match exact values; classId 28 and any value outside 0 to 27, negative ones
        // included, reach the default branch.
        switch (this.classId) {
            case 0: {
                // The Koin cases receive Scope then ParametersHolder, but each create function
                // takes them the other way round, so the Scope is cast first and passed second.
                Scope scope = (Scope) obj;
                return ResolveDataModuleKt.createResolveDataSource((ParametersHolder) obj2, scope);
            }

            case 1: {
                Scope scope = (Scope) obj;
                return ResolveDataModuleKt.createResolveRepository((ParametersHolder) obj2, scope);
            }

            // Composable cases cast obj to Composer and obj2 to Integer and forward both
            // unchanged; an argument of another type fails at the cast.
            case 2: return ComposableSingletons$VerticalCommentPanelKt.commentPanelContent((Composer) obj, (Integer) obj2);

            case 3: return ComposableSingletons$VerticalDanmakuReportSheetKt.reportSheetContent((Composer) obj, (Integer) obj2);

            case 4: return ComposableSingletons$VerticalDanmakuSettingsPanelKt.danmakuSettingsContent((Composer) obj, (Integer) obj2);

            case 5: return ComposableSingletons$VerticalPanelComponentsKt.panelComponentsContent((Composer) obj, (Integer) obj2);

            case 6: return ComposableSingletons$EmailTextFieldKt.invokeDragHandleLambda((Composer) obj, (Integer) obj2);

            case 7: return ComposableSingletons$SliderCaptchaDialogKt.invokeCloseIconLambda((Composer) obj, (Integer) obj2);

            case 8: return ComposableSingletons$StatusPlaceholderKt.invokeStatusPlaceholderLambda((Composer) obj, (Integer) obj2);

            case 9: return ComposableSingletons$TitleBarKt.invokeTitleBarLambda((Composer) obj, (Integer) obj2);

            case 10: return ComposableSingletons$TitleBarKt.invokeNavBarLambda((Composer) obj, (Integer) obj2);

            case 11: return ComposableSingletons$TitleBarKt.invokeEditTitleBarLambda((Composer) obj, (Integer) obj2);

            case 12: return ComposableSingletons$UpdateDialogKt.invokeUpdateDialogTitleLambda((Composer) obj, (Integer) obj2);

            // Unlike the surrounding cases, this one expects a LazyListScope and a Dp, so a
            // Composer passed with id 13 throws ClassCastException.
            case 13: return GuessYouLikeListKt.guessYouLikeListSection((LazyListScope) obj, (Dp) obj2);

            // The order here is Integer then List; swapping the two arguments fails at the first
            // cast.
            case 14: return GuessYouLikeListKt.guessYouLikeItemKey((Integer) obj, (List) obj2);

            // Crash-report definitions follow the same Scope-then-ParametersHolder contract as
            // cases 0 and 1.
            case 15: {
                Scope scope = (Scope) obj;
                return CrashDataModuleKt.createCrashReportFileStore((ParametersHolder) obj2, scope);
            }

            case 16: {
                Scope scope = (Scope) obj;
                return CrashDataModuleKt.createCrashReportRepository((ParametersHolder) obj2, scope);
            }

            case 17: return ComposableSingletons$NarrowNormalPlayerContentKt.narrowNormalPlayerContent((Composer) obj, (Integer) obj2);

            // Playback definitions use the same reversed-argument forwarding as the other Koin
            // cases.
            case 18: {
                Scope scope = (Scope) obj;
                return PlaybackDomainModuleKt.createPlaybackController((ParametersHolder) obj2, scope);
            }

            case 19: {
                Scope scope = (Scope) obj;
                return PlaybackDomainModuleKt.createPlaybackUseCase((ParametersHolder) obj2, scope);
            }

            case 20: return ComposableSingletons$FilmItemKt.filmItemContent((Composer) obj, (Integer) obj2);

            // Cases 21 to 25 all target the player bottom bar, each routing to a different icon
            // function.
            case 21: return ComposableSingletons$PlayerBottomBarKt.pauseIcon((Composer) obj, (Integer) obj2);

            case 22: return ComposableSingletons$PlayerBottomBarKt.playStartIcon((Composer) obj, (Integer) obj2);

            case 23: return ComposableSingletons$PlayerBottomBarKt.playNextIcon((Composer) obj, (Integer) obj2);

            case 24: return ComposableSingletons$PlayerBottomBarKt.portraitFullscreenIcon((Composer) obj, (Integer) obj2);

            case 25: return ComposableSingletons$PlayerBottomBarKt.landscapeFullscreenIcon((Composer) obj, (Integer) obj2);

            // Cases 26, 27 and the default all target the player content functions.
            case 26: return ComposableSingletons$PlayerContentKt.emptyContentOne((Composer) obj, (Integer) obj2);

            case 27: return ComposableSingletons$PlayerContentKt.emptyContentTwo((Composer) obj, (Integer) obj2);

            default: return ComposableSingletons$PlayerContentKt.lockedIcon((Composer) obj, (Integer) obj2);
        }
    }
}
