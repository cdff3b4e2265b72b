/*
 * Bundles five Compose content bodies that share the same captured data: an index, a list and a
 * Function1 callback, passed in that order together with the Composer and an int. caseIndex
 * chooses among the message-centre session list, session item and session card, the preset avatar
 * grid of the profile edit screen, and the welfare body.
 */
package ui.wellevex;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.msg.MsgCenterScreenKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {

    // Selects which of the bundled lambda bodies invoke runs.
    public final int caseIndex;
    public final List items;
    public final Function1 onClick;
    public final int index;

    /**
     * This three-argument constructor always fixes caseIndex at 3, so instances built through it
     * only ever run the preset avatar grid.
     */
    public ScreenContentLambda(List list, int i,
            Function1 function1) {
        this.caseIndex = 3;
        this.items = list;
        this.index = i;
        this.onClick = function1;
    }

    /**
     * Here the item index comes first and caseIndex second; both are ints, so swapping them
     * compiles but selects a different body with a different index. For example, (2, 0, list, f)
     * runs the session list body with index 2.
     */
    public ScreenContentLambda(int i, int i2, List list,
            Function1 function1) {
        this.caseIndex = i2;
        this.items = list;
        this.onClick = function1;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                return MsgCenterScreenKt.recomposeSessionListById(this.index,
                        this.items, this.onClick, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                return MsgCenterScreenKt.recomposeSessionItem(this.index,
                        this.items, this.onClick, composer2, intValue);
            case 2:
                Composer composer3 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                return MsgCenterScreenKt.recomposeSessionCard(this.index,
                        this.items, this.onClick, composer3, intValue);
            case 3:
                Composer composer4 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                return ProfileEditScreenKt.recomposePresetAvatarGrid(
                        this.index, this.items, this.onClick, composer4,
                        intValue);
            default:
                Composer composer5 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                return WelfareContentKt.composeBodyWithChannelClick(
                        this.index, this.items, this.onClick, composer5,
                        intValue);
        }
    }
}
