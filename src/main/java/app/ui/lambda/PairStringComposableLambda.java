/*
 * Holds two strings and a selector for a two-argument composable callback. invoke forwards the
 * strings, with the Composer and Integer it receives, to either a label-pair body or a preview
 * body.
 */
package app.ui.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.tooling.PreviewActivity;

import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.LoadMoreButtonKt;

import kotlin.jvm.functions.Function2;

public final class PairStringComposableLambda implements Function2 {
    // Selects which composable body this instance runs.
    public final int $classId;
    public final String text;
    public final String title;

    public PairStringComposableLambda(String text, String title, int classId) {
        this.$classId = classId;
        this.text = text;
        this.title = title;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$classId) {
            case 0:
                return LoadMoreButtonKt.recomposeLabelPair(this.text, this.title, (Composer) obj, (Integer) obj2);
            // Any selector other than 0 takes the preview path, passing text before title just as
            // case 0 does.
            default:
                return PreviewActivity.h(this.text, this.title, (Composer) obj, (Integer) obj2);
        }
    }
}
