/*
 * Acts as a no-argument Kotlin function that builds or returns a value chosen by a selector fixed
 * at construction. Its thirty targets cover API defaults, a diagnostic session store, animation
 * and shared-element defaults, lazy initializers on search, danmaku and text-bubble model classes,
 * and several library helpers. Nothing else is captured, so every call delegates straight to its
 * target and returns what that target returns.
 */
package app.di.bindings;

import androidx.savedstate.compose.LocalSavedStateRegistryOwnerKt;

import coil3.ImageLoader;
import coil3.RealImageLoaderKt;

import com.yy.myuko.api.KtorApiAutoConfigurationKt;
import com.yy.myuko.api.interceptor.GlobalInterceptorConfig;
import com.yy.myuko.core.ui.foundation.animate.LocalAnimatedVisibilityScopeKt;
import com.yy.myuko.core.ui.foundation.animate.MotionSchemeKt;
import com.yy.myuko.core.ui.foundation.animate.NavigationMotionSchemeKt;
import com.yy.myuko.core.ui.foundation.animate.SharedElementsKt;
import com.yy.myuko.feature.textbubble.model.TextBubbleAlignment;
import com.yy.myuko.feature.textbubble.model.TextBubbleAnimation;
import com.yy.myuko.feature.textbubble.model.TextBubbleHoldFrame;
import com.yy.myuko.feature.textbubble.model.TextBubbleTextStyle;
import com.yy.myuko.shared.data.danmaku.model.DanmakuListApiData;
import com.yy.myuko.shared.data.danmaku.model.DanmakuOwnerSnapshot;
import com.yy.myuko.shared.data.danmaku.model.DanmakuPreferences;
import com.yy.myuko.shared.data.search.model.HotSearchDataApi;
import com.yy.myuko.shared.data.search.model.SearchVideoApiItem;
import com.yy.myuko.shared.data.search.model.SearchVideosApiData;
import com.yy.myuko.shared.domain.playback.usecase.PlaybackDiagnosticSessionStore;

import io.ktor.util.date.GMTDate;

import kotlin.jvm.functions.Function0;

@SuppressWarnings("all")
public final class StaticFactoryDispatcher implements Function0 {

    /**
     * Values 0 to 28 pick a listed case. Any other value, including a negative one, runs
     * RealImageLoaderKt.a.
     */
    public final int selector;

    public StaticFactoryDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: return KtorApiAutoConfigurationKt.createDefault0();
            case 1: return KtorApiAutoConfigurationKt.createDefault1();
            case 2: return KtorApiAutoConfigurationKt.createDefault2();
            case 3: return KtorApiAutoConfigurationKt.createDefault3();
            case 4: return KtorApiAutoConfigurationKt.createDefault4();
            case 5: return PlaybackDiagnosticSessionStore.createDefault();
            // Because this class keeps no result, every invoke with selectors 6 to 10 runs the
            // builder again, unless the target itself caches.
            case 6: return LocalAnimatedVisibilityScopeKt.defaultAnimatedVisibilityScope();
            case 7: return MotionSchemeKt.defaultMotionScheme();
            case 8: return NavigationMotionSchemeKt.defaultNavigationMotionScheme();
            case 9: return SharedElementsKt.defaultLocalValue0();
            case 10: return SharedElementsKt.defaultLocalValue1();
            // This class does not cache, so each invoke calls the lazyInitializer target again.
            // Any once-only evaluation depends on whatever stores the returned value.
            case 11: return HotSearchDataApi.lazyInitializer();
            case 12: return SearchVideoApiItem.lazyInitializer0();
            case 13: return SearchVideoApiItem.lazyInitializer1();
            case 14: return SearchVideosApiData.lazyInitializer();
            case 15: return GlobalInterceptorConfig.lazyInitializer();
            case 16: return TextBubbleAlignment.lazyInitializer();
            case 17: return TextBubbleAnimation.lazyInitializer();
            case 18: return TextBubbleHoldFrame.lazyInitializer();
            case 19: return TextBubbleTextStyle.lazyInitializer();
            // Selector 20 calls b and 21 calls a. The letters run the other way to the selectors,
            // as they do for 27 and 28.
            case 20: return GMTDate.b();
            case 21: return GMTDate.a();
            case 22: return LocalSavedStateRegistryOwnerKt.a();
            case 23: return DanmakuListApiData.lazyInitializer();
            case 24: return DanmakuOwnerSnapshot.lazyInitializer();
            // The suffixes are swapped relative to the selectors: 25 calls lazyInitializer1 and 26
            // calls lazyInitializer0. Match selectors by case label, not by suffix.
            case 25: return DanmakuPreferences.lazyInitializer1();
            case 26: return DanmakuPreferences.lazyInitializer0();
            case 27: return ImageLoader.Builder.c();
            case 28: return ImageLoader.Builder.a();
            default: return RealImageLoaderKt.a();
        }
    }
}
