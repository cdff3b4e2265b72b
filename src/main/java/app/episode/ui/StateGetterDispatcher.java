/*
 * Binds one MutableState to a no-argument callback, so each handler can be triggered without
 * passing the state again. The handlers live in the vertical player, danmaku settings, email
 * field, password field and player content classes. The kind fixed at construction picks the
 * handler, and invoke returns that handler's result unchanged. The state is only read from the
 * field and is never replaced.
 */
package app.episode.ui;

import androidx.compose.runtime.MutableState;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;
import com.yy.myuko.shared.presentation.widget.EmailTextFieldKt;
import com.yy.myuko.shared.presentation.widget.PasswordTextFieldKt;

import kotlin.jvm.functions.Function0;

/** No-argument callback over a captured state; {@code kind} selects the handler. */
public final class StateGetterDispatcher implements Function0 {

    /**
     * Values 0 to 13 select listed handlers. 14 and any other value fall to currentPipAspectRatio
     * in the default branch.
     */
    public final int kind;
    /**
     * Passed as the only argument in every case. It is not null-checked here, so a null reaches
     * the handler as it is.
     */
    public final MutableState state;

    public StateGetterDispatcher(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return VerticalPlayerContentKt.toggleVisibility(this.state);
            case 1: return VerticalPlayerContentKt.hidePanel(this.state);
            case 2: return VerticalPlayerContentKt.clearFlag(this.state);
            case 3: return VerticalPlayerContentKt.dismissOverlay(this.state);
            case 4: return VerticalPlayerContentKt.dismissPanel(this.state);
            case 5: return VerticalPlayerContentKt.clearSeekTip(this.state);
            case 6: return VerticalPlayerContentKt.hideSeekTip(this.state);
            case 7: return VerticalPlayerContentKt.toggleStateFlag(this.state);
            case 8: return VerticalDanmakuSettingsPanelKt.showDanmakuOptions(this.state);
            case 9: return VerticalDanmakuSettingsPanelKt.hideDanmakuOptions(this.state);
            case 10: return EmailTextFieldKt.expandSuggestions(this.state);
            case 11: return EmailTextFieldKt.dismissSuggestions(this.state);
            case 12: return PasswordTextFieldKt.togglePasswordVisibility(this.state);
            // Kinds 13 and 14 call handlers in different classes, so they are not interchangeable
            // even though both take the same state.
            case 13: return NarrowNormalPlayerContentKt.pipRatioFromBounds(this.state);
            default: return PlayerContentKt.currentPipAspectRatio(this.state);
        }
    }
}
