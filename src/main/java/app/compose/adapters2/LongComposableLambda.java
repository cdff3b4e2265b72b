/*
 * Binds one long value to one of nine composables chosen by kind, and calls it when invoked with a
 * Composer and an Integer. The caller supplies kind, and every branch passes the same three
 * arguments: the long, the Composer and the unboxed int.
 */
package app.compose.adapters2;

import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.widgets.VerticalPullTLoadLayoutKt;
import com.yy.myuko.core.ui.foundation.widgets.toast.DefaultToasts;
import com.yy.myuko.shared.presentation.screen.episode.component.PlayerCenterOverlayKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerTopBarKt;

import kotlin.jvm.functions.Function2;

public final class LongComposableLambda implements Function2 {
    // Selects the composable that receives the captured long value.
    public final int kind;
    public final long value;

    public LongComposableLambda(long j, int i) {
        // Any int is accepted here. A kind outside 0 to 7, such as 8 or -1, reaches the default
        // branch and calls castIcon.
        this.kind = i;
        this.value = j;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        // Unboxed once before the switch, so a null second argument throws NullPointerException
        // whatever the kind.
        int iIntValue = ((Integer) obj2).intValue();
        long j = this.value;
        switch (i) {
            case 0:
                return VerticalPullTLoadLayoutKt.edgeSpinner(j, composer, iIntValue);
            case 1:
                return DefaultToasts.errorContent$lambda$0(j, composer, iIntValue);
            case 2:
                return DefaultToasts.warningContent$lambda$0(j, composer, iIntValue);
            case 3:
                return DefaultToasts.successContent$lambda$0(j, composer, iIntValue);
            case 4:
                return PlayerCenterOverlayKt.composeVipMembershipTitle(j, composer, iIntValue);
            case 5:
                return PlayerTopBarKt.backIcon(j, composer, iIntValue);
            case 6:
                return PlayerTopBarKt.pictureInPictureIcon(j, composer, iIntValue);
            case 7:
                return PlayerTopBarKt.aspectRatioIcon(j, composer, iIntValue);
            default:
                return PlayerTopBarKt.castIcon(j, composer, iIntValue);
        }
    }
}
