/*
 * Turns one of seven single-string composables into a function of a Composer and an Integer. The
 * constructor fixes the string and a selector. Each invoke forwards that string, with the incoming
 * Composer and Integer, to the chosen body: the load-more label, the welfare section, the progress
 * thumb, a button or a title-bar piece. The string is the only captured value.
 */
package app.ui.lambda;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalControlPanelKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.LoadMoreButtonKt;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt;
import com.yy.myuko.shared.presentation.widget.ButtonWidgetsKt;
import com.yy.myuko.shared.presentation.widget.TitleBarKt;

import kotlin.jvm.functions.Function2;

public final class StringComposableLambda implements Function2 {
    public final String text;
    // Selects which composable body this instance runs.
    public final int $classId;

    /**
     * Selectors 0 to 5 each map to a named case; 6 and any other value reach the title text body.
     */
    public StringComposableLambda(String text, int classId) {
        this.$classId = classId;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer; any other runtime type throws
        // ClassCastException before the body runs.
        switch (this.$classId) {
            case 0:
                return LoadMoreButtonKt.recomposeLoadMoreLabel(this.text, (Composer) obj, (Integer) obj2);
            case 1:
                return WelfareHubScreenKt.recomposeWelfareSection(this.text, (Composer) obj, (Integer) obj2);
            case 2:
                // Case 2 gives the string to the vertical control panel's progress thumb, while
                // the other cases come from ranking, welfare or shared widget code.
                return VerticalControlPanelKt.showProgressThumb(this.text, (Composer) obj, (Integer) obj2);
            case 3:
                return ButtonWidgetsKt.recomposeTextButton(this.text, (Composer) obj, (Integer) obj2);
            case 4:
                return ButtonWidgetsKt.recomposeIconTextButton(this.text, (Composer) obj, (Integer) obj2);
            case 5:
                return TitleBarKt.recomposeTitleBar(this.text, (Composer) obj, (Integer) obj2);
            default:
                return TitleBarKt.recomposeTitleText(this.text, (Composer) obj, (Integer) obj2);
        }
    }
}
