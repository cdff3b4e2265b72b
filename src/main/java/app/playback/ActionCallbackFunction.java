/*
 * Wraps a Function0 callback as a Function1, so one class can serve ten call sites that each pass
 * a differently typed argument. invoke picks the target by classId and hands it the stored
 * callback plus the argument, cast to the type that site expects. It returns whatever the target
 * returns. Ids 0 to 8 select specific targets, and every other id falls through to the second
 * WebView handler.
 */
package app.playback;

import android.webkit.WebView;

import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.ui.focus.FocusState;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;

import com.freeletics.flowredux2.ConditionBuilder;
import com.multiplatform.webview.web.WebViewKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackLoginRecoveryStateMachineKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomeAction;
import com.yy.myuko.shared.presentation.screen.main.home.HomePageKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent;
import com.yy.myuko.shared.presentation.screen.search.component.SearchBarKt;

import io.ktor.util.collections.ConcurrentMap;
import io.ktor.utils.io.ByteWriteChannelOperationsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionCallbackFunction implements Function1 {
    public final int classId;
    /**
     * This class never runs the callback itself; it passes it unchanged to the selected target,
     * which decides whether and when to call it.
     */
    public final Function0 callback;

    public ActionCallbackFunction(Function0 function0, int i) {
        this.classId = i;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A classId outside 0 to 8, negative values included, reaches the default branch. If the
        // argument's type does not match the selected branch, the cast throws ClassCastException
        // before the target runs.
        switch (this.classId) {
            case 0:
                return PlaybackLoginRecoveryStateMachineKt.configureRecoveryCondition(this.callback, (ConditionBuilder) obj);
            case 1:
                return HomePageKt.onVipRedeemEvent(this.callback, (HomeUiEvent) obj);
            case 2:
                return HomePageKt.onCloseVipRedeemAction(this.callback, (HomeAction) obj);
            case 3:
                return RoomDatabase.a(this.callback, (SQLiteConnection) obj);
            case 4:
                // The argument is passed without a cast, so this branch accepts an object of any
                // type, and null, at this level.
                return ConcurrentMap.b(this.callback, obj);
            case 5:
                return ByteWriteChannelOperationsKt.a(this.callback, (Throwable) obj);
            case 6:
                return SearchBarKt.invokeOnFocus(this.callback, (FocusState) obj);
            case 7:
                return DanmakuBlockedWordsContentKt.onKeyboardAction(this.callback, (KeyboardActionScope) obj);
            case 8:
                return WebViewKt.g(this.callback, (WebView) obj);
            default:
                return WebViewKt.i(this.callback, (WebView) obj);
        }
    }
}
