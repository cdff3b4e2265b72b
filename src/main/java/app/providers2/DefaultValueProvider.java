/*
 * Zero-argument factory object whose invoke returns the result of one of thirty no-argument static
 * calls, chosen by the integer fixed at construction. Cases 0 to 4 create defaults and field or
 * toggle state for the auth and home screens; the rest forward to library functions. Because the
 * choice is held in one int, a single class can stand in for many distinct Function0 values, and
 * each instance is immutable and holds no other state.
 */
package app.providers2;

import androidx.compose.animation.core.TransitionKt;
import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt;
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionRegistrarKt;
import androidx.compose.foundation.text.selection.TextSelectionColorsKt;
import androidx.compose.material.ripple.RippleThemeKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.ManagedRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistryKt;
import androidx.compose.runtime.tooling.CompositionErrorContextKt;
import androidx.compose.runtime.tooling.InspectionTablesKt;
import androidx.compose.ui.text.SpanStyleKt;
import androidx.compose.ui.tooling.ComposeViewAdapter;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.navigation.internal.NavBackStackEntryImpl;

import com.yy.myuko.shared.presentation.screen.auth.component.AuthTitleProperties;
import com.yy.myuko.shared.presentation.screen.auth.component.RegisterPageKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldProperties;

import kotlin.jvm.functions.Function0;

/**
 * Shared zero-argument lambda; {@code switchCase} selects which factory body runs.
 */
public final class DefaultValueProvider implements Function0 {
    /**
     * Values 0 through 28 each map to one call; 29, any negative value and any larger value all
     * reach NavBackStackEntryImpl.b().
     */
    public final int switchCase;

    public DefaultValueProvider(int i) {
        this.switchCase = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switchCase) {
            case 0:
                // Changing a case number changes what every existing instance built with that
                // number returns.
                return AuthTitleProperties.createDefault();
            case 1:
                return RegisterPageKt.createFieldState();
            case 2:
                return RegisterPageKt.createConfirmFieldState();
            case 3:
                return RegisterPageKt.createToggleState();
            case 4:
                return HomeScaffoldProperties.createDefault();
            case 5:
                // From case 5 on, the calls go to Compose, lifecycle and navigation library
                // classes; the case numbers must stay in step with the values passed to this
                // class's constructor.
                return TransitionKt.a();
            case 6:
                return ReceiveContentConfigurationKt.a();
            case 7:
                return ContextMenuAreaKt.a();
            case 8:
                return TextContextMenuProviderKt.a();
            case 9:
                return TextContextMenuProviderKt.b();
            case 10:
                return PlatformSelectionBehaviors_androidKt.a();
            case 11:
                return SelectionContainerKt.e();
            case 12:
                return SelectionRegistrarKt.a();
            case 13:
                return TextSelectionColorsKt.a();
            case 14:
                return RippleThemeKt.a();
            case 15:
                return PullToRefreshKt.b();
            case 16:
                return LocalRetainedValuesStoreKt.b();
            case 17:
                return ManagedRetainedValuesStoreKt.a();
            case 18:
                return RetainedValuesStoreRegistryKt.a();
            case 19:
                return CompositionErrorContextKt.a();
            case 20:
                return InspectionTablesKt.a();
            case 21:
                return SpanStyleKt.a();
            case 22:
                return ComposeViewAdapter.c();
            case 23:
                return ComposeViewAdapter.d();
            case 24:
                return ComposeViewAdapter.a();
            case 25:
                return ViewModelLazy.a();
            case 26:
                return LocalLifecycleOwnerKt.a();
            case 27:
                return LocalViewModelStoreOwner.a();
            case 28:
                return NavBackStackEntryImpl.c();
            default:
                return NavBackStackEntryImpl.b();
        }
    }
}
