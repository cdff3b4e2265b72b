/*
 * Defers drawing a badge collection as either a row or a list, chosen by the constructor's
 * variant, and runs it when called with a Composer and an Integer. The captured badges, modifier,
 * compact flag and two captured masks are forwarded ahead of those two arguments.
 */
package app.presentation.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.widget.UserTitleBadgesKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * UserTitleBadges 透传 lambda 的统一实体。
 */
public final class UserTitleBadgesLambda implements Function2 {

    public final int variant;

    public final Modifier modifier;

    public final List badges;

    public final boolean compact;

    /**
     * Shadowed by the local changed in invoke, so it is read there as this.changed; changed1 has
     * no local of the same name and needs no qualifier.
     */
    public final int changed;

    public final int changed1;

    public UserTitleBadgesLambda(
            List badges,
            Modifier modifier,
            boolean compact,
            int changed,
            int changed1,
            int variant) {
        this.variant = variant;
        this.badges = badges;
        this.modifier = modifier;
        this.compact = compact;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        int changed = (Integer) changedObj;
        // 0 builds the row form, and every other value falls through to the list form.
        switch (variant) {
            case 0: return UserTitleBadgesKt.recomposeBadgeRow(badges, modifier, compact, this.changed, changed1, composer, changed);
            default: return UserTitleBadgesKt.recomposeBadgeList(badges, modifier, compact, this.changed, changed1, composer, changed);
        }
    }
}
