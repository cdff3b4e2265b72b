/*
 * Gives one single-argument function type to thirty call targets spread over the download and
 * setting screens, Ktor setup, the createMagic...Node factories and Koin module definitions. Each
 * instance sets kind at construction. invoke casts its one argument to the type the chosen target
 * expects, forwards it and returns the result. The class holds no other state, so instances with
 * the same kind behave alike. A kind outside 0 to 28 reaches the last branch, which treats the
 * argument as a Koin Module.
 */
package app.callbacks4;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope;
import com.yy.myuko.component.ktor.KtorAutoConfigurationKt;
import com.yy.myuko.component.ktor.OfflineRequestGuardKt;
import com.yy.myuko.feature.encryptionsdk.crypto.MagicBase64Kt;
import com.yy.myuko.feature.encryptionsdk.crypto.MagicBlowfishKt;
import com.yy.myuko.feature.encryptionsdk.crypto.MagicChaCha20Kt;
import com.yy.myuko.feature.encryptionsdk.crypto.MagicRc4Kt;
import com.yy.myuko.feature.encryptionsdk.crypto.MagicTeaKt;
import com.yy.myuko.feature.encryptionsdk.crypto.MagicXorKt;
import com.yy.myuko.shared.data.challenge.di.ChallengeDataModuleKt;
import com.yy.myuko.shared.data.player.di.PlayerDataModuleKt;
import com.yy.myuko.shared.presentation.screen.download.CacheListAction;
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailAction;
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.ComposableSingletons$CacheListScreenKt;
import com.yy.myuko.shared.presentation.screen.download.ComposableSingletons$CachingEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.ComposableSingletons$DownloadedEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectViewModel;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailAction;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailState;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailViewModel;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeUi;
import com.yy.myuko.shared.presentation.screen.setting.DarkModeScreenKt;
import com.yy.myuko.shared.presentation.screen.setting.SettingScreenKt;
import com.yy.myuko.shared.presentation.screen.setting.SettingUiState;
import com.yy.myuko.shared.presentation.screen.setting.SettingViewModel;

import io.ktor.client.plugins.api.ClientPluginBuilder;

import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;

public final class ScreenFunctionRouter implements Function1 {
    // selects which lambda body invoke runs
    public final int kind;

    /**
     * Any int is accepted with no range check. A wrong kind shows up only when invoke runs, either
     * as a different branch or as a ClassCastException.
     */
    public ScreenFunctionRouter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument is an unchecked Object. A mismatched type, such as a String reaching kind
        // 1, fails at the cast with ClassCastException rather than being ignored.
        switch (this.kind) {
            // Kind 0 unboxes any Number to long, so an Integer 7 arrives as 7L.
            case 0:
                return CachingEpisodeDetailScreenKt.noOpPartIdCallback(((Number) p1).longValue());
            // Kinds 1, 11, 13 and 14 each take CreationExtras and return whatever their named
            // factory produces, letting one class serve as the creation callback for several
            // screens.
            case 1:
                return CachingEpisodeDetailScreenKt.createViewModel((CreationExtras) p1);
            // Kinds 2, 3 and 4 each cast to a different screen's action type, so an action from
            // one screen passed to another screen's kind fails at the cast.
            case 2:
                return ComposableSingletons$CacheListScreenKt.ignoreAction((CacheListAction) p1);
            case 3:
                return ComposableSingletons$CachingEpisodeDetailScreenKt.ignoreAction((CachingEpisodeDetailAction) p1);
            case 4:
                return ComposableSingletons$DownloadedEpisodeDetailScreenKt.ignoreAction((DownloadedEpisodeDetailAction) p1);
            // Kind 5 unboxes to int. A Long beyond the int range is truncated by intValue rather
            // than rejected.
            case 5:
                return DownloadSelectScreenKt.onSelectScreenIndex(((Number) p1).intValue());
            // Kinds 6 to 9 hand a DownloadSelectState to a DownloadSelectViewModel static as its
            // only input. The same shape recurs for kind 12 and for kinds 15 to 19, each with its
            // own state type.
            case 6:
                return DownloadSelectViewModel.clearEpisodeList((DownloadSelectState) p1);
            case 7:
                return DownloadSelectViewModel.setDownloadErrorState((DownloadSelectState) p1);
            case 8:
                return DownloadSelectViewModel.showLoginRequiredSheet((DownloadSelectState) p1);
            case 9:
                return DownloadSelectViewModel.showQuotaExhaustedSheet((DownloadSelectState) p1);
            // Kind 10 passes one episode UI item to episodeItemKey and returns that result as
            // Object.
            case 10:
                return DownloadedEpisodeDetailScreenKt.episodeItemKey((DownloadedEpisodeUi) p1);
            case 11:
                return DownloadedEpisodeDetailScreenKt.createDetailViewModel((CreationExtras) p1);
            case 12:
                return DownloadedEpisodeDetailViewModel.resetState((DownloadedEpisodeDetailState) p1);
            case 13:
                return DarkModeScreenKt.createDarkModeViewModel((CreationExtras) p1);
            case 14:
                return SettingScreenKt.createSettingViewModel((CreationExtras) p1);
            case 15:
                return SettingViewModel.requestClearCacheReducer((SettingUiState) p1);
            case 16:
                return SettingViewModel.confirmUpdateReducer((SettingUiState) p1);
            case 17:
                return SettingViewModel.dismissClearCacheDialogReducer((SettingUiState) p1);
            case 18:
                return SettingViewModel.confirmClearCacheReducer((SettingUiState) p1);
            case 19:
                return SettingViewModel.dismissUpdateDialogReducer((SettingUiState) p1);
            // Kinds 20 and 21 feed Ktor setup. Kind 20 takes a Koin auto-configuration scope and
            // kind 21 a Ktor ClientPluginBuilder.
            case 20:
                return KtorAutoConfigurationKt.configureKtor((KoinAutoConfigurationScope) p1);
            case 21:
                return OfflineRequestGuardKt.installOfflineRequestGuard((ClientPluginBuilder) p1);
            // Kinds 22 to 27 share one shape: a byte array goes to a different createMagic...Node
            // factory per kind. Only the target interprets the array's contents.
            case 22:
                return MagicBase64Kt.createMagicBase64Node((byte[]) p1);
            case 23:
                return MagicBlowfishKt.createMagicBlowfishNode((byte[]) p1);
            case 24:
                return MagicChaCha20Kt.createMagicChaCha20Node((byte[]) p1);
            case 25:
                return MagicRc4Kt.createMagicRc4Node((byte[]) p1);
            case 26:
                return MagicTeaKt.createMagicTeaNode((byte[]) p1);
            case 27:
                return MagicXorKt.createMagicXorNode((byte[]) p1);
            // Kind 28 and the default both take a Koin Module but send it to ChallengeDataModuleKt
            // and PlayerDataModuleKt respectively. Any kind above 28 or below 0 lands on the
            // player path.
            case 28:
                return ChallengeDataModuleKt.defineModules((Module) p1);
            default:
                return PlayerDataModuleKt.defineModules((Module) p1);
        }
    }
}
