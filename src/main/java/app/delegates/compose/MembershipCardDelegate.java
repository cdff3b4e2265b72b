/*
 * Captures the arguments of one of two composable calls at construction and replays them when
 * invoked as a Function2. Which constructor is used fixes kind. The shared Object slot fields then
 * hold either slot lambdas (kind 0) or membership domain values (kind 1), and invoke casts them
 * back to the types that constructor stored. Only the Composer and the changed int come from the
 * caller, so every invocation re-runs the same call with the same captured data.
 */
package app.delegates.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.feature.videoplayer.ui.sheet.SideSheetLayoutKt;
import com.yy.myuko.shared.domain.membership.model.CurrentMembership;
import com.yy.myuko.shared.domain.membership.model.MembershipLevel;
import com.yy.myuko.shared.presentation.screen.membercenter.CoinProgress;
import com.yy.myuko.shared.presentation.screen.membercenter.component.MemberIdentityCardKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * 将构造时传入的字段透传给对应的 Compose 函数。
 *
 * 覆盖两处组件（大量参数）：
 *  - {@link SideSheetLayoutKt#updateSideSheetLayout}
 *  - {@link MemberIdentityCardKt#renderMemberIdentityCard}
 */
public final class MembershipCardDelegate implements Function2 {
    /**
     * Set only by the constructors: 0 for the side sheet layout, 1 for the member identity card.
     * Kind 1 reaches the default branch of invoke.
     */
    public final int kind;
    public final boolean enabled;
    /**
     * Holds the header Function2 for kind 0 or the CurrentMembership for kind 1. The casts in
     * invoke rely on this pairing, as they do for levelSlot, titleSlot and progressSlot.
     */
    public final Object headerSlot;
    public final Function0 onClick;
    public final Modifier modifier;
    public final long coins;
    public final Object levelSlot;
    public final Object titleSlot;
    public final Object progressSlot;
    /**
     * Both bit fields are forwarded untouched after the slot arguments, separately from the
     * changed value that the caller passes at invoke time.
     */
    public final int changedBits;
    public final int defaultBits;

    public MembershipCardDelegate(boolean enabled, Function2 header, Function0 onClick,
                                  Modifier modifier, long coins, Function2 levelSlot,
                                  Function2 titleSlot, Function2 progressSlot,
                                  int changedBits, int defaultBits) {
        this.kind = 0;
        this.enabled = enabled;
        this.headerSlot = header;
        this.onClick = onClick;
        this.modifier = modifier;
        this.coins = coins;
        this.levelSlot = levelSlot;
        this.titleSlot = titleSlot;
        this.progressSlot = progressSlot;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    public MembershipCardDelegate(boolean enabled, CurrentMembership membership,
                                  MembershipLevel level, String title, long coins,
                                  CoinProgress progress, Function0 clickListener,
                                  Modifier modifier, int changedBits, int defaultBits) {
        // For example, building with title "X" stores that String in titleSlot. A later
        // invoke(composer, 0) takes the default branch and casts titleSlot back to String.
        this.kind = 1;
        this.enabled = enabled;
        this.headerSlot = membership;
        this.levelSlot = level;
        this.titleSlot = title;
        this.coins = coins;
        this.progressSlot = progress;
        this.onClick = clickListener;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) a;
                // The cast from Object to int unboxes an Integer, so a null or non-Integer second
                // argument throws before the target is called.
                int changed = (int) b;
                return SideSheetLayoutKt.updateSideSheetLayout(enabled, (Function2) headerSlot, onClick,
                        modifier, coins, (Function2) levelSlot, (Function2) titleSlot,
                        (Function2) progressSlot, changedBits, defaultBits, composer, changed);
            }
            default: {
                Composer composer = (Composer) a;
                int changed = (int) b;
                // Every argument except composer and changed is a value captured by the second
                // constructor, passed in the same order it was received.
                return MemberIdentityCardKt.renderMemberIdentityCard(enabled, (CurrentMembership) headerSlot,
                        (MembershipLevel) levelSlot, (String) titleSlot, coins,
                        (CoinProgress) progressSlot, onClick, modifier, changedBits, defaultBits,
                        composer, changed);
            }
        }
    }
}
