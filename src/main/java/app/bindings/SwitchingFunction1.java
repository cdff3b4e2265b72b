/*
 * Packs thirty unrelated one-argument callbacks into a single Function1 type. Each instance holds
 * one captured object and a kind number, and invoke passes that object plus the incoming argument
 * to the static helper that kind selects. The helpers cover app screens, navigation, serialization
 * descriptors, the Compose runtime and media3 button state. Nothing checks at construction that
 * the target type suits the kind. A mismatch only shows up as a ClassCastException when invoke
 * casts it.
 */
package app.bindings;

import androidx.compose.foundation.contextmenu.ContextMenuGesturesKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.composer.gapbuffer.SlotTable;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.tooling.ComposeViewAdapter;
import androidx.compose.ui.tooling.data.Group;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt;
import androidx.media3.common.Player;
import androidx.media3.ui.compose.state.MuteButtonState;
import androidx.media3.ui.compose.state.NextButtonState;
import androidx.media3.ui.compose.state.PlayPauseButtonState;
import androidx.media3.ui.compose.state.PlaybackSpeedState;
import androidx.media3.ui.compose.state.PreviousButtonState;
import androidx.media3.ui.compose.state.ProgressStateJob;
import androidx.navigation.NavGraphBuilder;

import com.yy.myuko.business.base.error.GenericError;
import com.yy.myuko.core.ui.navigation.MyukoNavigator;
import com.yy.myuko.feature.cast.proxy.CastProxyServer;
import com.yy.myuko.shared.domain.challenge.ChallengeExceptionHandler;
import com.yy.myuko.shared.domain.challenge.ChallengeResult;
import com.yy.myuko.shared.domain.notification.model.Notice;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveOverlay;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveOverlay$Overlay$storeOwner$1$1;
import com.yy.myuko.shared.presentation.navigation.AppNavGraphProviderKt;
import com.yy.myuko.shared.presentation.navigation.MainRouter;
import com.yy.myuko.shared.presentation.screen.interaction.InteractionUiState;
import com.yy.myuko.shared.presentation.screen.interaction.InteractionViewModel;
import com.yy.myuko.shared.presentation.screen.main.MainPage;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;
import com.yy.myuko.shared.presentation.screen.main.MainViewModel;
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentState;
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentStateMachine;
import com.yy.myuko.shared.presentation.screen.main.home.HomeState;
import com.yy.myuko.shared.presentation.screen.main.home.HomeViewModel;
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel;

import io.ktor.client.plugins.HttpTimeoutConfig;
import io.ktor.client.request.HttpRequestBuilder;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlinx.datetime.internal.format.OptionalFormatStructure;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;
import kotlinx.serialization.internal.TripleSerializer;
import kotlinx.serialization.modules.SerializersModuleCollector;

public final class SwitchingFunction1 implements Function1 {
    /**
     * Picks the helper invoke calls. Values 0 to 28 each have their own case. Every other value,
     * including negatives or anything above 28, falls to the ProgressStateJob helper.
     */
    public final int kind;
    /**
     * Captured receiver or value, passed to the helper as its first argument. Its runtime type
     * must match the cast used by the chosen kind.
     */
    public final Object target;

    /**
     * Parameter order is target then kind, the reverse of the field order. Neither value is
     * validated here.
     */
    public SwitchingFunction1(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Casts target and argument for the selected kind and returns whatever the helper returns, so
     * the result type varies with kind.
     */
    @Override public final Object invoke(Object argument) {
      switch (this.kind) {
        case 0: return AdFreeIncentiveOverlay.storeOwnerDisposableEffect((AdFreeIncentiveOverlay$Overlay$storeOwner$1$1) this.target, (DisposableEffectScope) argument);
        // Here the argument is passed uncast, as in kind 21, so an object of any type reaches the
        // helper.
        case 1: return OptionalFormatStructure.a((OptionalFormatStructure) this.target, argument);
        case 2: return InteractionViewModel.reduceNotice((Notice) this.target, (InteractionUiState) argument);
        case 3: return MainScreenKt.mainViewModelFactory((MainRouter) this.target, (CreationExtras) argument);
        case 4: return MainScreenKt.onMainPageSelected((MainViewModel) this.target, (MainPage) argument);
        case 5: return AppNavGraphProviderKt.buildNavGraph((MyukoNavigator) this.target, (NavGraphBuilder) argument);
        case 6: return CategoryContentStateMachine.reduceContentUiModel((CategoryContentUiModel) this.target, (CategoryContentState) argument);
        case 7: return HomeViewModel.reduceError((GenericError) this.target, (HomeState) argument);
        case 8: return PolymorphicSerializer.b((PolymorphicSerializer) this.target, (ClassSerialDescriptorBuilder) argument);
        // Kind 9 pairs a LinkedHashSet target with a String argument. A non-String argument fails
        // at this cast before the set is touched.
        case 9: return CastProxyServer.collectIntoSet((LinkedHashSet) this.target, (String) argument);
        case 10: return CastProxyServer.configureTimeout((CastProxyServer) this.target, (HttpTimeoutConfig) argument);
        case 11: return ObjectSerializer.b((ObjectSerializer) this.target, (ClassSerialDescriptorBuilder) argument);
        // Kinds 12 and 17 unbox an Integer argument and kind 18 unboxes a Float. A null argument
        // in any of them throws NullPointerException during unboxing instead of reaching the
        // helper.
        case 12: return PluginGeneratedSerialDescriptorKt.a((SerialDescriptor) this.target, ((Integer) argument).intValue());
        case 13: return TripleSerializer.a((TripleSerializer) this.target, (ClassSerialDescriptorBuilder) argument);
        case 14: return ChallengeExceptionHandler.applyChallengeSuccess((ChallengeResult.Success) this.target, (HttpRequestBuilder) argument);
        case 15: return SerializersModuleCollector.a((KSerializer) this.target, (List) argument);
        case 16: return ContextMenuGesturesKt.a((ContextMenuState) this.target, (Offset) argument);
        case 17: return LazyStaggeredGridIntervalContent.f((StaggeredGridItemSpan) this.target, ((Integer) argument).intValue());
        case 18: return LazyStaggeredGridState.c((LazyStaggeredGridState) this.target, ((Float) argument).floatValue());
        case 19: return BasicTextContextMenuProviderKt.c((BasicTextContextMenuProvider) this.target, (DisposableEffectScope) argument);
        case 20: return SlotTable.a((SlotTable) this.target, (MovableContentStateReference) argument);
        case 21: return SnapshotStateObserver.c((SnapshotStateObserver) this.target, argument);
        case 22: return ComposeViewAdapter.b((ComposeViewAdapter) this.target, (Group) argument);
        case 23: return SavedStateHandleSaverKt.c((Saver) this.target, (MutableState) argument);
        // Kinds 24 to 28 and the default all take a Player argument. Each is paired with a
        // different media3 state object as target.
        case 24: return MuteButtonState.a((MuteButtonState) this.target, (Player) argument);
        case 25: return NextButtonState.a((NextButtonState) this.target, (Player) argument);
        case 26: return PlayPauseButtonState.a((PlayPauseButtonState) this.target, (Player) argument);
        case 27: return PlaybackSpeedState.a((PlaybackSpeedState) this.target, (Player) argument);
        case 28: return PreviousButtonState.a((PreviousButtonState) this.target, (Player) argument);
        // Also catches any out-of-range kind, so a mistyped kind number silently runs this branch.
        // With a target that is not a ProgressStateJob, it fails at the cast.
        default: return ProgressStateJob.a((ProgressStateJob) this.target, (Player) argument);
      }
    }
}
