/*
 * Adapts a three-argument call (receiver scope, Composer, changed bits as an Integer) into one of
 * six composable content functions, using values captured at construction. The constructor stores
 * five untyped values and an int mode. invoke switches on mode, casts each captured value to the
 * parameter type the target expects, and appends the scope, composer and changed arguments. The
 * fields are final, so repeated calls forward the same objects.
 */
package app.ui.callbacks;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureIndicatorState;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;
import com.yy.myuko.shared.domain.membership.model.CurrentMembership;
import com.yy.myuko.shared.domain.notification.model.Actor;
import com.yy.myuko.shared.domain.notification.model.NoticePayload;
import com.yy.myuko.shared.presentation.membership.component.MemberBannerSurface;
import com.yy.myuko.shared.presentation.membership.component.MemberPromoBannerKt;
import com.yy.myuko.shared.presentation.membership.component.MembershipGuideBannerKt;
import com.yy.myuko.shared.presentation.membership.theme.MemberColors;
import com.yy.myuko.shared.presentation.screen.interaction.LikeScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentState;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel;
import com.yy.myuko.shared.presentation.widget.EmailTextFieldKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * 带 scope / Composer 参数的内容回调，按 mode 把五个捕获值转给对应的可组合函数。
 */
public final class BannerContentLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Selects the target: 0 gesture indicator, 1 like notice, 2 promo banner, 3 guide banner, 4
     * category content. Every other value, including negatives, goes to the email field content.
     */
    public final int mode;
    /**
     * These are positional slots whose types depend on mode. For example, in mode 2 first, fourth
     * and fifth must be Strings, while in mode 3 first must be MemberColors. A mismatch shows up
     * only as a ClassCastException inside invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Mode comes last in the argument list but is assigned first. The values are stored without
     * checks, so wrongly typed values are accepted here and fail only when invoke casts them; null
     * passes the casts unchanged.
     */
    public BannerContentLambda(Object first, Object second, Object third, Object fourth, Object fifth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        switch (mode) {
            case 0: return PlayerGestureHostKt.gestureIndicatorContent((RoundedCornerShape) first,
                    (GestureIndicatorState) second, (MyukoColorScheme) third, (GestureIndicatorState.State) fourth,
                    (MutableIntState) fifth, (AnimatedVisibilityScope) scope, (Composer) composer,
                    (Integer) changed);
            case 1: return LikeScreenKt.likeNoticeContent((Function0) first, (NoticePayload.Like) second,
                    (Function0) third, (Actor) fourth, (String) fifth, (ColumnScope) scope, (Composer) composer,
                    (Integer) changed);
            case 2: return MemberPromoBannerKt.promoBannerContent((String) first, (Function0) second,
                    (MemberBannerSurface.Brand) third, (String) fourth, (String) fifth, (RowScope) scope,
                    (Composer) composer, (Integer) changed);
            case 3: return MembershipGuideBannerKt.guideBannerContent((MemberColors) first, (Function0) second,
                    (MemberBannerSurface.Expired) third, (String) fourth, (CurrentMembership.Expired) fifth,
                    (RowScope) scope, (Composer) composer, (Integer) changed);
            // Mode 4 forwards two function values, a Function4 in third and a Function1 in fourth,
            // as raw types, so their parameter types are not checked here.
            case 4: return HomeScaffoldKt.categoryContent((CategoryContentState) first,
                    (CategoryContentUiModel) second, (Function4) third, (Function1) fourth, (String) fifth,
                    (BoxScope) scope, (Composer) composer, (Integer) changed);
            default: return EmailTextFieldKt.emailFieldContent((List) first, (String) second, (Function2) third,
                    (Function1) fourth, (Function0) fifth, (ColumnScope) scope, (Composer) composer,
                    (Integer) changed);
        }
    }
}
