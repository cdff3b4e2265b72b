/*
 * Collects thirty one-argument callbacks behind a single Function1 class. The constructor stores a
 * tag, and invoke casts its argument to the type the chosen target expects before forwarding it.
 * Targets include ksoup calls taking a Character, Node or Evaluator, Koin module setup,
 * kotlinx.serialization JsonBuilder configuration, danmaku click handlers and key functions, and
 * the steps of the forgot-password FlowRedux state machine. Instances hold nothing but the tag, so
 * each result depends only on the tag and the argument.
 */
package app.dispatch5;

import android.content.Context;

import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.fleeksoft.ksoup.nodes.Node;
import com.fleeksoft.ksoup.parser.CharacterReader;
import com.fleeksoft.ksoup.parser.TokenQueue;
import com.fleeksoft.ksoup.select.Evaluator;
import com.fleeksoft.ksoup.select.Nodes;
import com.fleeksoft.ksoup.select.QueryParser;
import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxStateMachineFactory;
import com.yy.myuko.business.skins.di.SkinsModuleKt;
import com.yy.myuko.feature.danmaku.ui.DanmakuGestureHostKt;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.feature.danmaku.ui.DanmakuPresentation;
import com.yy.myuko.feature.danmaku.ui.DanmakuRepopulator;
import com.yy.myuko.feature.danmaku.ui.StyledDanmaku;
import com.yy.myuko.feature.devicefingerprint.DeviceFingerprintSigner;
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace;
import com.yy.myuko.feature.textbubble.model.TextBubbleSkinValidationError;
import com.yy.myuko.shared.data.bubbleskin.di.BubbleSkinDataModuleKt;
import com.yy.myuko.shared.data.bubbleskin.mapper.BubbleSkinCatalogMapperKt;
import com.yy.myuko.shared.data.membership.MembershipRepositoryImpl;
import com.yy.myuko.shared.data.membership.di.MembershipDataModuleKt;
import com.yy.myuko.shared.domain.challenge.di.ChallengeDomainModuleKt;
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordScreenKt;
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordState;
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordViewModel;
import com.yy.myuko.shared.presentation.screen.main.home.component.vip.HomeVipRowComponentKt;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import org.koin.core.module.Module;

public final class SwitchFunction1 implements Function1 {
    // Selects which lambda body this instance runs.
    public final int switching_field;

    public SwitchFunction1(int i) {
        this.switching_field = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast comes before the call, so a non-null argument of the wrong type throws
        // ClassCastException. For example, tag 4 given a JsonBuilder fails instead of configuring
        // anything.
        switch (this.switching_field) {
            case 0:
                return CharacterReader.j((Character) obj);
            case 1:
                return CharacterReader.d((Character) obj);
            case 2:
                return CharacterReader.l((Character) obj);
            case 3:
                return TokenQueue.a((Character) obj);
            case 4:
                // Tags 4, 11, 13 and the default all take a Koin Module, while 5, 6, 12 and 27
                // take a JsonBuilder. Swapping tags within one group therefore still casts cleanly
                // but silently runs a different configuration.
                return SkinsModuleKt.configureModule((Module) obj);
            case 5:
                return SkinsModuleKt.configureSkinSourceJson((JsonBuilder) obj);
            case 6:
                return SkinsModuleKt.configureJson((JsonBuilder) obj);
            case 7:
                // Tags 7 and 8 take the clicked danmaku as a String and give the default click and
                // long-press reactions.
                return DanmakuGestureHostKt.defaultOnDanmakuClick((String) obj);
            case 8:
                return DanmakuGestureHostKt.defaultOnDanmakuLongPress((String) obj);
            case 9:
                // Tags 9 and 10 map one StyledDanmaku or one DanmakuPresentation to the key value
                // its class defines.
                return DanmakuHostState.danmakuKey((StyledDanmaku) obj);
            case 10:
                return DanmakuRepopulator.presentationKey((DanmakuPresentation) obj);
            case 11:
                return BubbleSkinDataModuleKt.configureBubbleSkinDataModule((Module) obj);
            case 12:
                return MembershipRepositoryImpl.configureJson((JsonBuilder) obj);
            case 13:
                return ChallengeDomainModuleKt.configureChallengeDomainModule((Module) obj);
            case 14:
                return ForgetPasswordScreenKt.createViewModel((CreationExtras) obj);
            case 15:
                // Tags 15 through 21 serve the forgot-password state machine. Tag 15 receives the
                // FlowRedux factory and tag 19 a ConditionBuilder. Tags 16, 17, 18, 20 and 21 each
                // take a ForgetPasswordState and return what the named step derives from it.
                return ForgetPasswordViewModel.configureStateMachine((FlowReduxStateMachineFactory) obj);
            case 16:
                return ForgetPasswordViewModel.startLoading((ForgetPasswordState) obj);
            case 17:
                return ForgetPasswordViewModel.clearError((ForgetPasswordState) obj);
            case 18:
                return ForgetPasswordViewModel.markCodeSent((ForgetPasswordState) obj);
            case 19:
                return ForgetPasswordViewModel.configureCondition((ConditionBuilder) obj);
            case 20:
                return ForgetPasswordViewModel.stopLoading((ForgetPasswordState) obj);
            case 21:
                return ForgetPasswordViewModel.markPasswordReset((ForgetPasswordState) obj);
            case 22:
                return HomeVipRowComponentKt.emptyContent((ComponentSpace) obj);
            case 23:
                return ProcessTextApi23Impl.a((Context) obj);
            case 24:
                return Nodes.a((Node) obj);
            case 25:
                return QueryParser.a((Evaluator) obj);
            case 26:
                return QueryParser.b((Evaluator) obj);
            case 27:
                return DeviceFingerprintSigner.configureJson((JsonBuilder) obj);
            case 28:
                return BubbleSkinCatalogMapperKt.formatValidationError((TextBubbleSkinValidationError) obj);
            // Tag 29 and every value outside 0 to 28 end here, so a wrong tag still casts its
            // argument to Module.
            default:
                return MembershipDataModuleKt.configureMembershipDataModule((Module) obj);
        }
    }
}
