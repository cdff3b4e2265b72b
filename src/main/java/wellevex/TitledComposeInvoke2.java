/*
 * A two-argument Compose lambda holder that captures a title string, a Function0 and an int. On
 * invoke(), it passes them with the caller's Composer and Integer to one of eight title-bar
 * composables chosen by kind. Every branch uses the same argument order: title, trailing, arg2,
 * composer, int. A new case therefore needs a helper with exactly that signature.
 */
package wellevex;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.cast.CastScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.invite.InviteScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledComposeInvoke2 implements Function2 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final int arg2;
    public final String title;
    public final Function0 trailing;

    /**
     * The constructor's two ints are arg2 and then kind. For example, (t, f, 6, 2) stores arg2 = 6
     * and selects profileEditTitleBar.
     */
    public TitledComposeInvoke2(String str, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.title = str;
        this.trailing = function0;
        this.arg2 = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = kind;
        // The Composer and Integer casts run before the switch, so they apply to every branch. A
        // null obj2 fails here for any kind.
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return FeedbackDetailScreenKt.feedbackDetailTitleBar(title, trailing, arg2, composer, intValue);
            case 1:
                return HomeScaffoldKt.homeTitleBar(title, trailing, arg2, composer, intValue);
            case 2:
                return ProfileEditScreenKt.profileEditTitleBar(title, trailing, arg2, composer, intValue);
            case 3:
                return CastScreenKt.castTitleBar(title, trailing, arg2, composer, intValue);
            case 4:
                return DanmakuBlockedWordsContentKt.blockedWordsTitleBar(title, trailing, arg2, composer, intValue);
            case 5:
                return WelfareContentKt.welfareTitleBar(title, trailing, arg2, composer, intValue);
            case 6:
                return WelfareHubScreenKt.welfareHubTitleBar(title, trailing, arg2, composer, intValue);
            // Kind 7 and any value outside 0 to 6 fall through to inviteTitleBar.
            default:
                return InviteScreenKt.inviteTitleBar(title, trailing, arg2, composer, intValue);
        }
    }
}
