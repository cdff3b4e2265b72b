/*
 * Thirty Function1 bodies share one class, and kind chooses the branch. Cases 0 to 23 hand a
 * KoinBootDSL or a Koin Module to a per-feature configuration function. Cases 24 and up hand an
 * animation scope or an Integer to DefaultNavTransitions. invoke casts its argument to the chosen
 * function's parameter type and returns that function's result unchanged, so each instance must be
 * called with the argument type its kind expects. Only kind is stored.
 */
package app.koin;

import androidx.compose.animation.AnimatedContentTransitionScope;

import com.yy.myuko.application.di.FavoriteModulesKt;
import com.yy.myuko.application.di.FeedbackModulesKt;
import com.yy.myuko.application.di.HomeModulesKt;
import com.yy.myuko.application.di.LoginInterceptorModulesKt;
import com.yy.myuko.application.di.MediaCryptoModuleKt;
import com.yy.myuko.application.di.MediaLibraryModulesKt;
import com.yy.myuko.application.di.MediaPathsModuleKt;
import com.yy.myuko.application.di.MembershipModulesKt;
import com.yy.myuko.application.di.NavigationModulesKt;
import com.yy.myuko.application.di.NoticeModulesKt;
import com.yy.myuko.application.di.NotificationModulesKt;
import com.yy.myuko.application.di.PlatformModules_androidKt;
import com.yy.myuko.application.di.PlayerModulesKt;
import com.yy.myuko.application.di.ProfileModulesKt;
import com.yy.myuko.application.di.ReviewModulesKt;
import com.yy.myuko.application.di.SearchModulesKt;
import com.yy.myuko.application.di.SettingModulesKt;
import com.yy.myuko.application.di.SplashModulesKt;
import com.yy.myuko.application.di.StorageManagerModuleKt;
import com.yy.myuko.application.di.SubscriptionModulesKt;
import com.yy.myuko.application.di.WelfareModulesKt;
import com.yy.myuko.component.koin.KoinBootDSL;
import com.yy.myuko.core.ui.navigation.DefaultNavTransitions;

import kotlin.jvm.functions.Function1;

public final class KoinModuleLambda implements Function1 {
    // Selects which of the merged lambda bodies invoke runs.
    public final int kind;

    /**
     * There is no range check: a kind outside 0 to 28 selects the default branch, so kind 29 and
     * kind 40 both call targetOffset.
     */
    public KoinModuleLambda(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        // A mismatched argument fails at the cast with ClassCastException. For example, kind 3
        // expects a Module, so passing it a KoinBootDSL throws before LoginInterceptorModulesKt
        // runs.
        switch (kind) {
            case 0:
                return FavoriteModulesKt.configureBoot((KoinBootDSL) o);
            case 1:
                return FeedbackModulesKt.configureBoot((KoinBootDSL) o);
            case 2:
                return HomeModulesKt.configureBoot((KoinBootDSL) o);
            case 3:
                // Three classes appear twice, taking a Module in one kind and a KoinBootDSL in the
                // other: LoginInterceptorModulesKt in kinds 3 and 4, NavigationModulesKt in 9 and
                // 10, and PlatformModules_androidKt in 13 and 14. The kind, not the class, decides
                // which input is valid.
                return LoginInterceptorModulesKt.defineLoginInterceptorModule((org.koin.core.module.Module) o);
            case 4:
                return LoginInterceptorModulesKt.configureBoot((KoinBootDSL) o);
            case 5:
                return MediaCryptoModuleKt.configureModule((org.koin.core.module.Module) o);
            case 6:
                return MediaLibraryModulesKt.configureBoot((KoinBootDSL) o);
            case 7:
                return MediaPathsModuleKt.configureModule((org.koin.core.module.Module) o);
            case 8:
                return MembershipModulesKt.configureBoot((KoinBootDSL) o);
            case 9:
                return NavigationModulesKt.configureModule((org.koin.core.module.Module) o);
            case 10:
                return NavigationModulesKt.configureBoot((KoinBootDSL) o);
            case 11:
                return NoticeModulesKt.configureBoot((KoinBootDSL) o);
            case 12:
                return NotificationModulesKt.configureBoot((KoinBootDSL) o);
            case 13:
                return PlatformModules_androidKt.configureBoot((KoinBootDSL) o);
            case 14:
                return PlatformModules_androidKt.configurePlatformServices((org.koin.core.module.Module) o);
            case 15:
                return PlayerModulesKt.configureBoot((KoinBootDSL) o);
            case 16:
                return ProfileModulesKt.configureBoot((KoinBootDSL) o);
            case 17:
                return ReviewModulesKt.configureBoot((KoinBootDSL) o);
            case 18:
                return SearchModulesKt.configureBoot((KoinBootDSL) o);
            case 19:
                return SettingModulesKt.configureBoot((KoinBootDSL) o);
            case 20:
                return SplashModulesKt.configureBoot((KoinBootDSL) o);
            case 21:
                return StorageManagerModuleKt.configure((org.koin.core.module.Module) o);
            case 22:
                return SubscriptionModulesKt.configureBoot((KoinBootDSL) o);
            case 23:
                return WelfareModulesKt.configureBoot((KoinBootDSL) o);
            case 24:
                // The raw AnimatedContentTransitionScope cast carries no type argument, so any
                // scope instance passes the cast whatever its state types.
                return DefaultNavTransitions.enterTransition((AnimatedContentTransitionScope) o);
            case 25:
                return DefaultNavTransitions.exitTransition((AnimatedContentTransitionScope) o);
            case 26:
                return DefaultNavTransitions.popEnterTransition((AnimatedContentTransitionScope) o);
            case 27:
                return DefaultNavTransitions.popExitTransition((AnimatedContentTransitionScope) o);
            case 28:
                // The last two kinds take an Integer rather than a scope, and the boxed value goes
                // to initialOffset or targetOffset as cast.
                return DefaultNavTransitions.initialOffset((Integer) o);
            default:
                return DefaultNavTransitions.targetOffset((Integer) o);
        }
    }
}
