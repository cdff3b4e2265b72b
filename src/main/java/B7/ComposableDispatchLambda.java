/*
 * Stores two object arguments, two int arguments and a case number. When invoked with a Composer
 * and an Integer, it forwards all of them to one of twenty functions that take a Composer, chosen
 * by the case number, and returns that function's result. Each call reads the same final fields,
 * so repeated calls reach the same target with the same stored arguments, and only the composer
 * and changed values vary. Callers must pair each case number with arguments of the types that
 * case casts to.
 */
package B7;

import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.core.ui.foundation.effect.PagerIndexEffectKt;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressIndicatorTextKt;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState;
import com.yy.myuko.feature.videoplayer.ui.vertical.VerticalSeekTipKt;
import com.yy.myuko.feature.videoplayer.ui.vertical.VerticalSeekTipState;
import com.yy.myuko.shared.domain.membership.model.MembershipLevel;
import com.yy.myuko.shared.domain.notice.model.PopupNotice;
import com.yy.myuko.shared.presentation.membership.component.MemberBadgeKt;
import com.yy.myuko.shared.presentation.membership.theme.MemberColors;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailViewModel;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemKt;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemViewModel;
import com.yy.myuko.shared.presentation.screen.coin.CoinDetailViewModel;
import com.yy.myuko.shared.presentation.screen.coin.GoldCoinDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.device.DeviceManageScreenKt;
import com.yy.myuko.shared.presentation.screen.device.DeviceManageViewModel;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component.DoubleTapLikeEffectKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component.DoubleTapLikeEffectState;
import com.yy.myuko.shared.presentation.screen.episode.player.status.PlayerSystemStatus;
import com.yy.myuko.shared.presentation.screen.episode.player.status.PlayerSystemStatusBarKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.notice.NoticeDialogKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.vip.HomeVipRowKt;
import com.yy.myuko.shared.presentation.screen.main.home.model.GuideUiModel;
import com.yy.myuko.shared.presentation.screen.msg.MsgCenterScreenKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditViewModel;
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt;
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreViewModel;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubViewModel;
import com.yy.myuko.shared.presentation.screen.welfare.invite.InviteScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.invite.InviteViewModel;
import com.yy.myuko.shared.presentation.widget.StatusPlaceholderKt;
import com.yy.myuko.shared.presentation.widget.StatusState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatchLambda implements Function2 {
    /**
     * Typed as Object so one class can carry the arguments of every case. invoke casts them per
     * case, so a value of the wrong type is not caught at construction but throws
     * ClassCastException when invoke runs.
     */
    public final Object arg0;
    public final Object arg1;
    /**
     * Always the last argument before the composer, in every case.
     */
    public final int flags;
    /**
     * Follows arg1 in the target call, except in cases 1 and 6, where it sits between arg0 and
     * arg1.
     */
    public final int intArg;
    // Selects which composable the lambda forwards to
    public final int caseId;

    /**
     * Parameter order matches the argument order of most cases: arg0, arg1, intArg, flags.
     */
    public ComposableDispatchLambda(Object arg0, Object arg1, int intArg, int flags, int caseId) {
        this.caseId = caseId;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.intArg = intArg;
        this.flags = flags;
    }

    /**
     * Same fields in the order arg0, intArg, arg1, flags, which mirrors cases 1 and 6. Both
     * constructors store identical state, so either can build any case.
     */
    public ComposableDispatchLambda(Object arg0, int intArg, Object arg1, int flags, int caseId) {
        this.caseId = caseId;
        this.arg0 = arg0;
        this.intArg = intArg;
        this.arg1 = arg1;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed must be a non-null Integer: null throws NullPointerException on unboxing and
        // another type throws ClassCastException, both during argument evaluation, before any
        // target runs.
        switch (this.caseId) {
            case 0:
                return PlayerSystemStatusBarKt.f((PlayerSystemStatus) this.arg0, (Modifier) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                // Here intArg precedes arg1, and arg1 is cast to Function1 rather than Modifier.
                return PagerIndexEffectKt.b((PagerState) this.arg0, this.intArg, (Function1) this.arg1, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 2:
                return MediaProgressIndicatorTextKt.b((PlayerProgressSliderState) this.arg0, (Modifier) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 3:
                return VerticalSeekTipKt.a((VerticalSeekTipState) this.arg0, (Modifier) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 4:
                return MemberBadgeKt.a((MembershipLevel) this.arg0, (Modifier) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 5:
                return NoticeDialogKt.j((PopupNotice) this.arg0, (Modifier) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 6:
                // arg1 is passed without a cast, so this case accepts any object in that slot,
                // including null.
                return PagerLazyLayoutItemProvider.b((PagerLazyLayoutItemProvider) this.arg0, this.intArg, this.arg1, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 7:
                return HomeVipRowKt.b((GuideUiModel) this.arg0, (Function1) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 8:
                // Cases 8, 11, 12, 13, 15, 16 and 17 share one shape: a Function0 in arg0 and a
                // view model in arg1.
                return BindingEmailKt.d((Function0) this.arg0, (BindingEmailViewModel) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 9:
                return MsgCenterScreenKt.b((Function0) this.arg0, (Function1) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 10:
                // Reversed from the other screen cases: the view model is expected in arg0 and the
                // Function0 in arg1, so building it in the usual order fails the casts.
                return CardRedeemKt.k((CardRedeemViewModel) this.arg0, (Function0) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 11:
                return ProfileEditScreenKt.a((Function0) this.arg0, (ProfileEditViewModel) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 12:
                return GoldCoinDetailScreenKt.c((Function0) this.arg0, (CoinDetailViewModel) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 13:
                return DeviceManageScreenKt.h((Function0) this.arg0, (DeviceManageViewModel) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 14:
                // arg0 must be a MemberColors value here.
                return DownloadSelectScreenKt.m((MemberColors) this.arg0, (Modifier) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 15:
                return SkinStoreScreenKt.w((Function0) this.arg0, (SkinStoreViewModel) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 16:
                return WelfareHubScreenKt.d((Function0) this.arg0, (WelfareHubViewModel) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 17:
                return InviteScreenKt.j((Function0) this.arg0, (InviteViewModel) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 18:
                return DoubleTapLikeEffectKt.a((DoubleTapLikeEffectState) this.arg0, (Modifier) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Any caseId outside 0 to 18, such as 19 or -1, ends up here, so an out-of-range
                // number is not rejected; it is sent to StatusPlaceholderKt with that call's casts
                // applied.
                return StatusPlaceholderKt.f((StatusState) this.arg0, (Modifier) this.arg1, this.intArg, this.flags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
