/*
 * Holds three objects and an int so they can be passed, together with one runtime argument, to one
 * of three five-parameter targets through the Function1 interface. classId 0 calls
 * PlaybackStateMachine.errorSourceForEpisodeSwitch with a PlaybackState. classId 1 calls
 * RouteSerializerKt.c with a NavArgumentBuilder. Any other id calls
 * VerticalResolutionPanelKt.invokeCardItems with a PanelCardItemsScope. The second constructor
 * always sets classId to 1.
 */
package app.playback;

import androidx.navigation.NavArgumentBuilder;
import androidx.navigation.serialization.RouteSerializerKt;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.shared.domain.playback.error.PlaybackError;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.PanelCardItemsScope;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalResolutionPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackStateMachine;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;

public final class MultiScopeFunction implements Function1 {
    public final int classId;
    public final Object first;
    public final Object second;
    public final int index;
    public final Object third;

    /**
     * The first int is the index and the second the selector, which is the reverse of the field
     * order; swapping them at a call site selects a different branch.
     */
    public MultiScopeFunction(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.classId = i2;
        this.first = obj;
        this.second = obj2;
        this.index = i;
        this.third = obj3;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                // The meaning of each field depends on the branch. Here second is a String and
                // third a PlaybackError.Availability, whereas in the default branch second is a
                // color scheme and third a Function1.
                return PlaybackStateMachine.errorSourceForEpisodeSwitch((EpisodeSelection) this.first, (String) this.second, this.index, (PlaybackError.Availability) this.third, (PlaybackState) obj);
            case 1:
                // third is passed before second, so the Map must be stored in third and the String
                // in second; the second constructor sets them up exactly that way.
                return RouteSerializerKt.c((KSerializer) this.first, this.index, (Map) this.third, (String) this.second, (NavArgumentBuilder) obj);
            default:
                return VerticalResolutionPanelKt.invokeCardItems((List) this.first, (MyukoColorScheme) this.second, this.index, (Function1) this.third, (PanelCardItemsScope) obj);
        }
    }

    /**
     * Shorthand for branch 1. It stores map in third and name in second so they reach
     * RouteSerializerKt.c in the order that invoke passes them.
     */
    public MultiScopeFunction(KSerializer serializer, int index, Map map, String name) {
        this.classId = 1;
        this.first = serializer;
        this.index = index;
        this.third = map;
        this.second = name;
    }
}
