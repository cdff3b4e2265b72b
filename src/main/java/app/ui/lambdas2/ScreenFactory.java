/*
 * Turns a captured Function1 into a no-argument Function0, so a screen can supply it as a
 * ready-made action. invoke passes the callback to the helper chosen by the selector and returns
 * that helper's result. Thirty helpers can be reached, grouped by screen: feedback list, exchange
 * sheet, history, main, home header and ranking, auth, VIP redeem, member center, calendar and
 * card redeem. The callback and selector are fixed when the object is built.
 */
package app.ui.lambdas2;

import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemKt;
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListScreenKt;
import com.yy.myuko.shared.presentation.screen.history.HistoryScreenKt;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.ChannelTabRowKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.RankListCellKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.LoadMoreButtonKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.vip.HomeVipRowKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.vip.VipRedeemCellKt;
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A {@link Function0} that passes the captured {@link Function1} to one of
 * several screen callbacks, chosen by the selector.
 */
public final class ScreenFactory implements Function0<Object> {

    /**
     * Each value from 0 through 28 picks one helper. Any other value falls through to the default
     * CardRedeemKt helper.
     */
    public final int selector;
    /**
     * Never called in this class. Whatever argument it receives comes from the chosen helper.
     */
    public final Function1 callback;

    /**
     * The callback parameter comes first and the selector second, the reverse of the field order.
     */
    public ScreenFactory(Function1 callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Each selector number is an agreement with the callers that construct instances. Adjacent
        // numbers belong to one screen, for example 5 to 7 to HistoryScreenKt and 25 to 27 to
        // CalendarScreenKt. Renumbering a case changes which helper every existing caller reaches.
        switch (selector) {
            case 0: return FeedbackListScreenKt.invokeFirstAction(callback);
            case 1: return FeedbackListScreenKt.invokeSecondAction(callback);
            case 2: return ExchangeBottomSheetKt.confirmExchange(callback);
            case 3: return ExchangeBottomSheetKt.dismissConfirmDialog(callback);
            case 4: return ExchangeBottomSheetKt.executeExchange(callback);
            case 5: return HistoryScreenKt.clearAllHistory(callback);
            case 6: return HistoryScreenKt.toggleEditMode(callback);
            case 7: return HistoryScreenKt.onToggleSelectAll(callback);
            case 8: return MainScreenKt.invokeSelectHome(callback);
            case 9: return MainScreenKt.invokeSelectHomeAgain(callback);
            case 10: return ChannelTabRowKt.invokeCallback(callback);
            case 11: return RankListCellKt.invokeCallback(callback);
            case 12: return AuthScreenKt.selectRegisterTab(callback);
            case 13: return AuthScreenKt.forgetPasswordAction(callback);
            case 14: return AuthScreenKt.selectLoginTab(callback);
            case 15: return AuthScreenKt.popBackAction(callback);
            case 16: return LoadMoreButtonKt.invokeFirstCallback(callback);
            case 17: return LoadMoreButtonKt.invokeSecondCallback(callback);
            case 18: return HomeScaffoldKt.retryLoadCategories(callback);
            case 19: return HomeVipRowKt.onRedeemClicked(callback);
            case 20: return VipRedeemCellKt.emitVipRedeemClicked(callback);
            case 21: return VipRedeemCellKt.emitCloseVipRedeem(callback);
            case 22: return MemberCenterScreenKt.onDismissExchangeSheetAndReload(callback);
            case 23: return MemberCenterScreenKt.onShowExchangeSheet(callback);
            case 24: return MemberCenterScreenKt.onDismissExchangeSheet(callback);
            case 25: return CalendarScreenKt.navigateBackAction(callback);
            case 26: return CalendarScreenKt.refreshAction(callback);
            case 27: return CalendarScreenKt.navigateToMainAction(callback);
            case 28: return CardRedeemKt.invokeFirstCallback(callback);
            default: return CardRedeemKt.invokeSecondCallback(callback);
        }
    }
}
