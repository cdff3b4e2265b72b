/*
 * Gives a family of zero-argument Kotlin functions backed by one class. The integer passed to the
 * constructor decides which static factory or callback runs each time invoke is called. The
 * targets include dialog callbacks, model createSerializer calls, and state or action builders
 * from two episode layout files. Nothing is cached in this class, so every invoke calls its target
 * again and returns whatever that call returns.
 */
package obneren;

import androidx.compose.ui.tooling.animation.clock.InfiniteTransitionClock;

import com.yy.myuko.feature.honeypot.host.internal.HoneypotEnvironmentDetectorKt;
import com.yy.myuko.feature.honeypot.host.internal.HoneypotHostPackageResolverKt;
import com.yy.myuko.shared.data.config.model.ClientConfigBatchSetApiData;
import com.yy.myuko.shared.data.config.model.ClientConfigBatchSetRequest;
import com.yy.myuko.shared.data.config.model.ClientConfigResolveApiData;
import com.yy.myuko.shared.data.profile.model.DefaultAvatarsApiData;
import com.yy.myuko.shared.data.profile.model.UserInfoApiData;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.component.ComposableSingletons$SignInDialogKt;

import kotlin.jvm.functions.Function0;

public final class NoArgFactoryFunction implements Function0 {
    /**
     * Values 0 to 28 map to named targets. Every other value, including negative ones, goes to the
     * default branch.
     */
    public final int index;

    public NoArgFactoryFunction(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // invoke takes no arguments, so no cast can fail here. The only input that decides the
        // result is index, which is fixed at construction.
        switch (this.index) {
            case 0:
                return ComposableSingletons$SignInDialogKt.noOpEmptyCalendarCallback0();
            case 1:
                return ComposableSingletons$SignInDialogKt.noOpEmptyCalendarCallback1();
            case 2:
                return ComposableSingletons$SignInDialogKt.noOpEmptyCalendarCallback2();
            case 3:
                return ComposableSingletons$SignInDialogKt.noOpEmptyCalendarCallback3();
            case 4:
                return InfiniteTransitionClock.a();
            case 5:
                return HoneypotEnvironmentDetectorKt.honeypotLogger();
            case 6:
                return HoneypotHostPackageResolverKt.getHoneypotHostLogger();
            case 7:
                // Indices 7 to 11 each return one model type's createSerializer result. To add a
                // model, add a new case before default and leave the existing numbers unchanged.
                return ClientConfigBatchSetApiData.createSerializer();
            case 8:
                return ClientConfigBatchSetRequest.createSerializer();
            case 9:
                return ClientConfigResolveApiData.createSerializer();
            case 10:
                return DefaultAvatarsApiData.createSerializer();
            case 11:
                return UserInfoApiData.createSerializer();
            case 12:
                // Indices 12 to 17 call NarrowFullLayoutKt and indices 18 onward call
                // VerticalPlayerContentKt. Any code that creates an instance with a given index
                // depends on this exact numbering.
                return NarrowFullLayoutKt.createFlagState();
            case 13:
                return NarrowFullLayoutKt.createHiddenFlag();
            case 14:
                return NarrowFullLayoutKt.emptyAction();
            case 15:
                return NarrowFullLayoutKt.noOpAction();
            case 16:
                return NarrowFullLayoutKt.returnUnit();
            case 17:
                return NarrowFullLayoutKt.createVisibilityState();
            case 18:
                return VerticalPlayerContentKt.shouldShowDecoration();
            case 19:
                return VerticalPlayerContentKt.createVisibilityState();
            case 20:
                return VerticalPlayerContentKt.createSeekTimeState();
            case 21:
                return VerticalPlayerContentKt.createQualityState();
            case 22:
                return VerticalPlayerContentKt.onPlayerReset();
            case 23:
                return VerticalPlayerContentKt.createDanmakuState();
            case 24:
                return VerticalPlayerContentKt.createStateHolder();
            case 25:
                return VerticalPlayerContentKt.noOpAction();
            case 26:
                return VerticalPlayerContentKt.createBooleanState();
            case 27:
                return VerticalPlayerContentKt.onEpisodeLoaded();
            case 28:
                return VerticalPlayerContentKt.createOverlayVisibleState();
            // Index 29 and index 100 both call createPanelState2 here. Renumbering the cases above
            // silently sends existing instances to a different target.
            default:
                return VerticalPlayerContentKt.createPanelState2();
        }
    }
}
