/*
 * Adapts one captured object and a one-argument call into a Kotlin Function1, so a single class
 * can stand in for eight different callbacks. The constructor stores a target and a kind. invoke
 * casts the incoming argument and the target to the types the selected static handler expects, and
 * returns that handler's result unchanged. Both fields are final and set once, so a given instance
 * always routes to the same handler.
 */
package app.callbacks5;

import androidx.compose.ui.unit.Density;
import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.feature.telemetry.collector.trace.DefaultSpanCollector;
import com.yy.myuko.feature.telemetry.model.TraceData;
import com.yy.myuko.feature.textbubble.TextBubbleRenderError;
import com.yy.myuko.shared.data.core.AppDao_Impl;
import com.yy.myuko.shared.data.core.DataStoreFileMigrationKt;
import com.yy.myuko.shared.domain.notice.html.KsoupNoticeHtmlFilter;
import com.yy.myuko.shared.domain.user.model.UserTitle;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalCustomTimerPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.network.AndroidPlayerNetworkSource;
import com.yy.myuko.shared.presentation.widget.UserTitleBadgesKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.MatchResult;

import okio.Path;

/** One-argument callback bound to a captured target; {@code kind} selects the handler. */
public final class BoundFunction1 implements Function1 {

    /**
     * Chosen by whoever builds the instance. Values 0 to 6 pick a named case, and every other
     * value, negatives included, falls to the default branch.
     */
    public final int kind;
    /**
     * Its runtime class must match what the selected case casts it to, or invoke throws
     * ClassCastException. For example, kind 2 needs a Path here and kind 4 needs a Function2.
     */
    public final Object target;

    public BoundFunction1(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return KsoupNoticeHtmlFilter.sanitizeStyleMatch((KsoupNoticeHtmlFilter) this.target, (MatchResult) obj);
            case 1: {
                SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
                return AppDao_Impl.queryWithConnection((AppDao_Impl) this.target, sQLiteConnection);
            }
            case 2: return DataStoreFileMigrationKt.resolvePath((Path) this.target, (String) obj);
            case 3: return DraggablePanelKt.applyPanelDensity((DraggablePanelState) this.target, (Density) obj);
            case 4: return VerticalCustomTimerPanelKt.onTimerValuesChanged((Function2) this.target, (List) obj);
            case 5: return UserTitleBadgesKt.logTitleBadgeRenderDowngrade((UserTitle) this.target, (TextBubbleRenderError) obj);
            case 6: return DefaultSpanCollector.handleSpanEnd((DefaultSpanCollector) this.target, (TraceData) obj);
            // Reached for kind 7 and for any unlisted kind.
            default: {
                // obj must be a non-null Integer, because unboxing null throws
                // NullPointerException. For example, obj = 3 passes the int 3 to the handler
                // together with the target.
                int intValue = ((Integer) obj).intValue();
                return AndroidPlayerNetworkSource.onActiveDataSubscriptionChanged((AndroidPlayerNetworkSource) this.target, intValue);
            }
        }
    }
}
