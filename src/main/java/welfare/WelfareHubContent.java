/*
 * Renders one welfare activity as a composable lambda. It forwards the stored activity, enabled
 * flag, click callback and flags, together with the Composer and int it is called with, to either
 * a card or a row composable.
 */
package welfare;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.domain.welfare.model.WelfareActivity;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WelfareHubContent implements Function2 {
    // Selects which composable invoke() delegates to.
    public final int kind;

    public final WelfareActivity activity;

    public final boolean enabled;

    public final Function0 onClick;

    public final int flags;

    public WelfareHubContent(WelfareActivity activity, boolean enabled, Function0 onClick, int flags, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Cases match by value, so kind 0 draws the card even though default is written first; any
        // other kind, such as 1, draws the row.
        switch (kind) {
            default: {
                return WelfareHubScreenKt.welfareActivityRow(activity, enabled, onClick, flags, composer, changed);
            }
            case 0: {
                return WelfareHubScreenKt.welfareActivityCard(activity, enabled, onClick, flags, composer, changed);
            }
        }
    }
}
