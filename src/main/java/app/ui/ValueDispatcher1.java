/*
 * Holds two one-argument functions, first and second. Each call to invoke passes them, together
 * with its argument, to one of seventeen targets chosen by kind. Each target receives first, then
 * second, then p1, cast or unboxed to what that target declares. The two stored functions never
 * change, so repeated calls reuse the same pair and only the argument varies.
 */
package app.ui;

import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt;
import androidx.compose.ui.node.TraversableNode;

import com.yy.myuko.shared.domain.feedback.model.FeedbackType;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.SleepTimerOption;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalResolutionPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSleepTimerPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSpeedPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem;
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi;
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.TypeWidgetKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.engine.HttpClientEngineConfig;
import io.ktor.client.engine.okhttp.OkHttpConfig;
import io.ktor.websocket.Frame;
import io.ktor.websocket.WebSocketDeflateExtension;

import java.util.List;

import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;

public final class ValueDispatcher1 implements Function1 {
    public final int kind;
    /**
     * Always passed as the first argument, ahead of second, in every case.
     */
    public final Function1 first;
    public final Function1 second;

    public ValueDispatcher1(Function1 first, Function1 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        // Cases cast p1 to the target's parameter type, so a mismatched argument throws
        // ClassCastException here. Kinds 2, 3, 4 and 9 pass p1 as a plain Object with no cast.
        switch (kind) {
            case 0:
                return TypeWidgetKt.TypeWidget$lambda$3(this.first, this.second, (FeedbackType) p1);
            case 1:
                return TextContextMenuModifierKt.a(this.first, this.second, (TraversableNode) p1);
            case 2:
                return SnapshotKt.c(this.first, this.second, p1);
            case 3:
                return SnapshotKt.d(this.first, this.second, p1);
            case 4:
                return HttpClientConfig.d(this.first, this.second, p1);
            case 5:
                return HttpClientConfig.g(this.first, this.second, (HttpClientEngineConfig) p1);
            case 6:
                // Requires p1 to be an OkHttpClient.Builder; the stored functions are passed
                // alongside it unchanged.
                return OkHttpConfig.d(this.first, this.second, (OkHttpClient.Builder) p1);
            case 7:
                return WebSocketDeflateExtension.Config.e(this.first, this.second, (Frame) p1);
            case 8:
                return WebSocketDeflateExtension.Config.a(this.first, this.second, (List) p1);
            case 9:
                return SnapshotObserverKt.b(this.first, this.second, p1);
            case 10:
                // Cases 10 and 13 both expect a String argument but reach different targets, so
                // the kind, not the argument type, decides.
                return NarrowFullLayoutKt.NarrowFullLayout$lambda$10$lambda$6(this.first, this.second, (String) p1);
            case 11:
                return NarrowFullLayoutKt.NarrowFullLayout$lambda$10$lambda$24(this.first, this.second, (EpisodeUiItem) p1);
            case 12:
                return NarrowFullLayoutKt.NarrowFullLayout$lambda$10$lambda$26(this.first, this.second, (FilmUiModel) p1);
            case 13:
                return VerticalPlaySourcePanelKt.VerticalPlaySourcePanel$lambda$5(this.first, this.second, (String) p1);
            case 14:
                return VerticalResolutionPanelKt.VerticalResolutionPanel$lambda$3(this.first, this.second, (VideoQualityUi) p1);
            case 15:
                return VerticalSleepTimerPanelKt.VerticalSleepTimerPanel$lambda$3(this.first, this.second, (SleepTimerOption) p1);
            // Covers kind 16 and any unlisted value. p1 must be a Float; a null p1 throws
            // NullPointerException during unboxing, and other types throw ClassCastException.
            default:
                return VerticalSpeedPanelKt.VerticalSpeedPanel$lambda$3(this.first, this.second, ((Float) p1).floatValue());
        }
    }
}
