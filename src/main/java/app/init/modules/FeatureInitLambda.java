/*
 * Packs thirty single-argument callbacks into one Function1 class. Each instance holds a variant
 * fixed at construction, and invoke casts its untyped argument to the type that variant expects,
 * passes it to one static function and returns that function's result unchanged. The targets
 * include Koin module definitions, view-model factories that take CreationExtras, FlowRedux
 * state-machine setup and state mutations for the bind-email and member-center models, JSON and
 * HTTP-client plugin configuration, and date-format building. Instances share no state, so callers
 * must pair each variant with an argument of the matching type.
 */
package app.init.modules;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.freeletics.flowredux2.BaseBuilder;
import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxStateMachineFactory;
import com.yy.myuko.business.skins.data.models.SkinsConfig;
import com.yy.myuko.business.videodownload.di.VideoDownloaderModuleKt;
import com.yy.myuko.business.videodownload.legacy.LegacyDownloadModelsKt;
import com.yy.myuko.feature.deviceinfo.DeviceProvider_androidKt;
import com.yy.myuko.shared.data.cache.di.CacheDataModuleKt;
import com.yy.myuko.shared.data.network.zhuque.ZhuqueTransportModuleKt;
import com.yy.myuko.shared.data.network.zhuque.ZhuqueTransportPluginKt;
import com.yy.myuko.shared.domain.coin.di.CoinDomainModuleKt;
import com.yy.myuko.shared.domain.comment.di.CommentDomainModuleKt;
import com.yy.myuko.shared.domain.crash.di.CrashDomainModuleKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailDialogKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailAction;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailUiState;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailViewModel;
import com.yy.myuko.shared.presentation.screen.bindingemail.ComposableSingletons$BindEmailDialogKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.di.BindingEmailUiModuleKt;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarStateKt;
import com.yy.myuko.shared.presentation.screen.main.me.MePageKt;
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterScreenKt;
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterState;
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterViewModel;

import io.ktor.client.plugins.api.ClientPluginBuilder;

import kotlin.jvm.functions.Function1;

import kotlinx.datetime.format.DateTimeFormatBuilder;
import kotlinx.serialization.json.JsonBuilder;

import org.koin.core.module.Module;

/** Single-argument lambda shared across modules and screens; {@code variant} selects the target. */
public final class FeatureInitLambda implements Function1 {
    /**
     * Read on every invoke. Values 0 to 28 have explicit cases; any other value, including
     * negatives, falls to the default branch, which builds the second calendar date format.
     */
    public final int variant;

    public FeatureInitLambda(int variant) {
        this.variant = variant;
    }

    /**
     * Each branch casts and then forwards. A wrong argument type throws ClassCastException before
     * the target runs: variant 0 given a CreationExtras fails at the Module cast. A null argument
     * passes every reference cast, so null handling is left to the target.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return CoinDomainModuleKt.defineCoinDomainModule((Module) obj);
            case 1:
                // Variants 1, 2, 12, 18 and 27 all take CreationExtras and return a view model
                // built by the screen's own factory function.
                return BindEmailDialogKt.createBindEmailDialogViewModel((CreationExtras) obj);
            case 2:
                return BindingEmailKt.createBindingEmailViewModel((CreationExtras) obj);
            case 3:
                // Receives the FlowRedux factory, so the state-machine setup of the bind-email
                // model runs when this variant is invoked.
                return BindingEmailViewModel.configureStateMachineFactory((FlowReduxStateMachineFactory) obj);
            case 4:
                // Variants 4, 5, 6, 8 and 9 each take a BindingEmailUiState and return the result
                // of one of the model's static mutations; they differ only in which mutation they
                // call.
                return BindingEmailViewModel.firstStateMutation((BindingEmailUiState) obj);
            case 5:
                return BindingEmailViewModel.secondStateMutation((BindingEmailUiState) obj);
            case 6:
                return BindingEmailViewModel.thirdStateMutation((BindingEmailUiState) obj);
            case 7:
                return BindingEmailViewModel.configureStatelessCondition((ConditionBuilder) obj);
            case 8:
                return BindingEmailViewModel.fourthStateMutation((BindingEmailUiState) obj);
            case 9:
                return BindingEmailViewModel.fifthStateMutation((BindingEmailUiState) obj);
            case 10:
                return ComposableSingletons$BindEmailDialogKt.handleDialogAction((BindingEmailAction) obj);
            case 11:
                return MePageKt.mapSkinsConfig((SkinsConfig) obj);
            case 12:
                return MePageKt.createMePageViewModel((CreationExtras) obj);
            case 13:
                // No cast is applied here, so an argument of any type, including null, reaches the
                // target.
                return BaseBuilder.f(obj);
            case 14:
                return VideoDownloaderModuleKt.defineVideoDownloaderModule((Module) obj);
            case 15:
                // Unboxing makes a null argument throw NullPointerException and any non-Byte
                // argument throw ClassCastException; the target receives the primitive byte.
                return DeviceProvider_androidKt.mapByte(((Byte) obj).byteValue());
            case 16:
                return CommentDomainModuleKt.defineCommentDomainModule((Module) obj);
            case 17:
                return BindingEmailUiModuleKt.defineBindingEmailUiModule((Module) obj);
            case 18:
                return MemberCenterScreenKt.createMemberCenterViewModel((CreationExtras) obj);
            case 19:
                return MemberCenterViewModel.firstStateMutation((MemberCenterState) obj);
            case 20:
                return MemberCenterViewModel.secondStateMutation((MemberCenterState) obj);
            case 21:
                // Applies JSON settings to the supplied kotlinx JsonBuilder inside its
                // configuration block.
                return LegacyDownloadModelsKt.configureJson((JsonBuilder) obj);
            case 22:
                return CacheDataModuleKt.defineCacheDataModule((Module) obj);
            case 23:
                return ZhuqueTransportModuleKt.defineZhuqueTransportModule((Module) obj);
            case 24:
                // Configures a Ktor client plugin through the supplied ClientPluginBuilder.
                return ZhuqueTransportPluginKt.configureZhuquePlugin((ClientPluginBuilder) obj);
            case 25:
                return CrashDomainModuleKt.defineCrashDomainModule((Module) obj);
            case 26:
                return CalendarScreenKt.mapSkinsConfig((SkinsConfig) obj);
            case 27:
                return CalendarScreenKt.createCalendarViewModel((CreationExtras) obj);
            case 28:
                // Variant 28 and the default branch both take a WithDate builder, so a variant
                // outside 0 to 28 builds the second format instead of failing.
                return CalendarStateKt.buildFirstDateFormat((DateTimeFormatBuilder.WithDate) obj);
            default:
                return CalendarStateKt.buildSecondDateFormat((DateTimeFormatBuilder.WithDate) obj);
        }
    }
}
