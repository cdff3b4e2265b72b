/*
 * Packs twenty-nine one-argument function bodies into a single Function1, and the caseIndex fixed
 * at construction picks which body runs. Each body casts its argument to the type it expects and
 * forwards it to one static helper, returning that helper's result unchanged. The bodies cover
 * calendar channel mapping, ViewModel factories fed from CreationExtras, Koin module definitions,
 * Json and download setup, and steps of the card-redeem state machine. Instances share nothing
 * beyond the index.
 */
package app.mappers;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxStateMachineFactory;
import com.yy.myuko.component.datastore.DataStoreAutoConfigurationKt;
import com.yy.myuko.component.datastore.KoinExtKt;
import com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope;
import com.yy.myuko.shared.data.cardredeem.di.CardRedeemDataModuleKt;
import com.yy.myuko.shared.data.notification.di.NotificationDataModuleKt;
import com.yy.myuko.shared.domain.calendar.model.CalendarChannel;
import com.yy.myuko.shared.domain.device.di.DeviceDomainModuleKt;
import com.yy.myuko.shared.domain.download.di.DownloadDomainModuleKt;
import com.yy.myuko.shared.domain.profile.model.PresetAvatar;
import com.yy.myuko.shared.presentation.screen.calendar.FilmUiModel;
import com.yy.myuko.shared.presentation.screen.calendar.mapper.CalendarUiMapperKt;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemKt;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemState;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemViewModel;
import com.yy.myuko.shared.presentation.screen.mycomment.MyCommentsScreenKt;
import com.yy.myuko.shared.presentation.screen.notification.NotificationScreenKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt;

import io.ktor.client.HttpClient;
import io.ktor.client.HttpClientConfig;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.JsonBuilder;

import org.jetbrains.compose.resources.ResourceEnvironmentKt;
import org.jetbrains.compose.resources.ResourceItem;

/**
 * Implemented as a raw Function1, so callers pass an Object and get an Object back; the compiler
 * does not check that the argument matches the chosen case.
 */
public final class ModuleRefDispatcher implements Function1 {

    // Selects which of the bundled lambda bodies invoke runs.
    public final int caseIndex;

    /**
     * The index is stored unchecked; values outside 0 to 28, negative ones included, reach the
     * default branch.
     */
    public ModuleRefDispatcher(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // A wrong argument type for the selected case shows up only when invoke runs, as a
        // ClassCastException from that branch's cast. For example, an instance built with 4
        // expects a FilmUiModel, so passing it a CalendarChannel throws.
        switch (this.caseIndex) {
            // Cases 0 to 8 all go through CalendarUiMapperKt; every one except 4 and 5 takes a
            // CalendarChannel, while 4 takes a FilmUiModel and 5 a String.
            case 0:
                return CalendarUiMapperKt.isValidChannel((CalendarChannel) obj);
            case 1:
                return CalendarUiMapperKt.toChannelUiModel((CalendarChannel) obj);
            case 2:
                return CalendarUiMapperKt.isAllChannel((CalendarChannel) obj);
            case 3:
                return CalendarUiMapperKt.channelIdOf((CalendarChannel) obj);
            case 4:
                return CalendarUiMapperKt.filmChannelId((FilmUiModel) obj);
            case 5:
                return CalendarUiMapperKt.isNotBlankId((String) obj);
            case 6:
                return CalendarUiMapperKt.isValidChannelOrdered((CalendarChannel) obj);
            case 7:
                return CalendarUiMapperKt.isAllChannelOrdered((CalendarChannel) obj);
            case 8:
                return CalendarUiMapperKt.channelIdOfOrdered((CalendarChannel) obj);
            // Cases 9, 11, 19 and 25 each build a screen ViewModel from CreationExtras.
            case 9:
                return MyCommentsScreenKt.createMyCommentsViewModel((CreationExtras) obj);
            // Cases 10, 14, 15 and 16 receive a Koin Module; case 12 receives a
            // KoinAutoConfigurationScope instead.
            case 10:
                return DeviceDomainModuleKt.defineDeviceDomainModule((org.koin.core.module.Module) obj);
            case 11:
                return NotificationScreenKt.createNotificationViewModel((CreationExtras) obj);
            case 12:
                return DataStoreAutoConfigurationKt.defineDataStoreModule((KoinAutoConfigurationScope) obj);
            case 13:
                return KoinExtKt.configureJson((JsonBuilder) obj);
            case 14:
                return CardRedeemDataModuleKt.defineCardRedeemDataModule((org.koin.core.module.Module) obj);
            case 15:
                return NotificationDataModuleKt.defineNotificationDataModule((org.koin.core.module.Module) obj);
            case 16:
                return DownloadDomainModuleKt.defineDownloadDomainModule((org.koin.core.module.Module) obj);
            // Cases 17 and 18 both take a CoroutineScope and hand it to download helpers.
            case 17:
                return DownloadDomainModuleKt.provideScopedDownloadInstance((CoroutineScope) obj);
            case 18:
                return DownloadDomainModuleKt.provideScopedDownloadManager((CoroutineScope) obj);
            case 19:
                CreationExtras creationExtras = (CreationExtras) obj;
                return CardRedeemKt.createCardRedeemViewModel(creationExtras);
            // Cases 20 to 24 call CardRedeemViewModel statics: 20 takes a FlowRedux factory, 21 to
            // 23 take the current CardRedeemState, and 24 takes a ConditionBuilder.
            case 20:
                FlowReduxStateMachineFactory flowReduxStateMachineFactory = (FlowReduxStateMachineFactory) obj;
                return CardRedeemViewModel.buildStateMachine(flowReduxStateMachineFactory);
            case 21:
                CardRedeemState cardRedeemState = (CardRedeemState) obj;
                return CardRedeemViewModel.onRedeemCardNumberUpdate(cardRedeemState);
            case 22:
                CardRedeemState cardRedeemState2 = (CardRedeemState) obj;
                return CardRedeemViewModel.onRedeemPasswordUpdate(cardRedeemState2);
            case 23:
                CardRedeemState cardRedeemState3 = (CardRedeemState) obj;
                return CardRedeemViewModel.onClearErrorUpdate(cardRedeemState3);
            case 24:
                ConditionBuilder conditionBuilder = (ConditionBuilder) obj;
                return CardRedeemViewModel.onRedeemClickCondition(conditionBuilder);
            case 25:
                CreationExtras creationExtras2 = (CreationExtras) obj;
                return ProfileEditScreenKt.createProfileEditViewModel(creationExtras2);
            case 26:
                PresetAvatar presetAvatar = (PresetAvatar) obj;
                return ProfileEditScreenKt.presetAvatarKey(presetAvatar);
            case 27:
                return ResourceEnvironmentKt.b((ResourceItem) obj);
            case 28:
                io.ktor.client.HttpClient httpClient = (io.ktor.client.HttpClient) obj;
                return HttpClient.a(httpClient);
            // Reached by any unlisted index; unlike every other branch, this one passes the
            // argument on without a cast.
            default:
                return HttpClientConfig.h(obj);
        }
    }
}
