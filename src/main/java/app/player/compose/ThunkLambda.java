/*
 * Turns a captured object and a boolean into a no-argument Kotlin function, with lambdaId choosing
 * the static call that receives them. The captured object is stored as Object and cast only when
 * invoke runs. A wrong type for the id therefore surfaces as ClassCastException at call time, not
 * at construction. Ids 0, 1 and 6 call app helpers, ids 2 to 5 call library functions, and any
 * other id forwards to toggleDanmakuInput. Both constructors set the same three fields.
 */
package app.player.compose;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.room.coroutines.ConnectionPoolImpl;

import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressIndicatorTextKt;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class ThunkLambda implements Function0 {
    // Selects which lambda body invoke runs
    public final int lambdaId;
    public final Object captured;
    public final boolean flag;

    public ThunkLambda(Object obj, boolean z, int i) {
        this.lambdaId = i;
        this.captured = obj;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.lambdaId) {
            // Argument order varies by target. Cases 0, 1, 5 and 6 pass the captured object first,
            // while cases 2 to 4 and the default pass the flag first.
            case 0:
                return MediaProgressIndicatorTextKt.progressText((PlayerProgressSliderState) this.captured, this.flag);
            case 1:
                return FeedbackDetailScreenKt.canSend((TextFieldState) this.captured, this.flag);
            case 2:
                return BasicTextFieldKt.j(this.flag, (MutableSharedFlow) this.captured);
            case 3:
                return CoreTextFieldKt.b(this.flag, (LegacyPlatformTextInputServiceAdapter) this.captured);
            case 4:
                return ExposedDropdownMenuKt.b(this.flag, (FocusRequester) this.captured);
            case 5:
                return ConnectionPoolImpl.a((ConnectionPoolImpl) this.captured, this.flag);
            case 6:
                return PlayerContentKt.setDanmakuEnabled((EpisodeViewModel) this.captured, this.flag);
            default:
                // Ids 7 and above, and any negative id, all reach this call.
                return PlayerContentKt.toggleDanmakuInput(this.flag, (DanmakuInputPlaybackController) this.captured);
        }
    }

    /**
     * Mirrors the first constructor with the flag placed before the captured object. For equal
     * inputs, both constructors give identical field values.
     */
    public ThunkLambda(boolean z, Object obj, int i) {
        this.lambdaId = i;
        this.flag = z;
        this.captured = obj;
    }
}
