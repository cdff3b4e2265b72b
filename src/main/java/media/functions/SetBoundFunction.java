/*
 * Binds a captured Set as the first argument of one of three two-parameter helpers, exposing it as
 * a one-argument function. classId 0 passes a String key to MediampPlayerPool.isRetainedKey, 1
 * passes a CalendarChannelUiModel to CalendarUiMapperKt.isInChannelSet, and any other id passes a
 * TransitionSearchInfo to AnimationSearch.b.
 */
package media.functions;

import androidx.compose.ui.tooling.animation.AnimationSearch;
import androidx.compose.ui.tooling.animation.search.TransitionSearchInfo;

import com.yy.myuko.feature.videoplayer.player.MediampPlayerPool;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarChannelUiModel;
import com.yy.myuko.shared.presentation.screen.calendar.mapper.CalendarUiMapperKt;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class SetBoundFunction implements Function1 {
    public final int classId;
    /**
     * Stored as given, without a copy, and the same instance is handed to every call.
     */
    public final Set set;

    public SetBoundFunction(Set set, int i) {
        this.classId = i;
        this.set = set;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return MediampPlayerPool.isRetainedKey(this.set, (String) obj);
            case 1:
                return CalendarUiMapperKt.isInChannelSet(this.set, (CalendarChannelUiModel) obj);
            default:
                return AnimationSearch.b(this.set, (TransitionSearchInfo) obj);
        }
    }
}
