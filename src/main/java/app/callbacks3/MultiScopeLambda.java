/*
 * Wraps three unrelated three-argument calls behind one Function3 that captures a single boolean,
 * which each target receives as its first argument. How the three call arguments are read depends
 * on classId. For 0 and the default branch they are a layout scope, a Composer and a boxed int;
 * for 1 they are a Ktor retry context, a request builder and a Throwable.
 */
package app.callbacks3;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.component.ktor.RequestBodyReplayKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeChipKt;

import io.ktor.client.plugins.HttpRetryShouldRetryContext;
import io.ktor.client.request.HttpRequestBuilder;

import kotlin.jvm.functions.Function3;

/** Three-argument callback capturing one flag; classId picks the target function. */
public final class MultiScopeLambda implements Function3 {
    public final int classId;
    public final boolean enabled;

    public MultiScopeLambda(boolean enabled, int classId) {
        this.classId = classId;
        this.enabled = enabled;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return switch (this.classId) {
            // obj must be a BoxScope and obj3 a Number.
            case 0 -> EpisodeChipKt.chipBoxContent(this.enabled, (BoxScope) obj, (Composer) obj2, ((Number) obj3).intValue());
            // Returns whatever shouldRetry returns. Its argument list matches the one Ktor's
            // exception retry condition receives.
            case 1 -> RequestBodyReplayKt.shouldRetry(this.enabled, (HttpRetryShouldRetryContext) obj, (HttpRequestBuilder) obj2, (Throwable) obj3);
            // Any classId other than 0 and 1 reaches the column content.
            default -> PlayerContentKt.playerColumnContent(this.enabled, (ColumnScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        };
    }
}
