/*
 * Routes a one-argument call to a top-level function chosen by the classId fixed at construction.
 * The cases fall into four groups. Relative-time functions take a Long, date-time format cases
 * take a DateTimeFormatBuilder.WithDateTime, and Koin module cases take a Module. The rest are UI
 * callbacks such as semantics setters, a comment action handler and a text-layout listener. Each
 * case casts the argument to the type its target expects, so a wrong pairing of classId and
 * argument throws ClassCastException.
 */
package app.presentation.mapper;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextLayoutResult;

import com.yy.myuko.core.platform.TimeKt;
import com.yy.myuko.shared.data.core.di.CoreDataModuleKt;
import com.yy.myuko.shared.data.crash.di.CrashDataModuleKt;
import com.yy.myuko.shared.data.resolve.di.ResolveDataModuleKt;
import com.yy.myuko.shared.domain.notification.di.NotificationDomainModuleKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentAction;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalCommentPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSelectEpisodePanelKt;
import com.yy.myuko.shared.presentation.util.RelativeDateTextKt;
import com.yy.myuko.shared.presentation.widget.EmailTextFieldKt;
import com.yy.myuko.shared.presentation.widget.GuessYouLikeListKt;
import com.yy.myuko.shared.presentation.widget.TextWidgetsKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import kotlin.jvm.functions.Function1;

import kotlinx.datetime.format.DateTimeFormatBuilder;

/**
 * 按 classId 将单参数调用分派到对应的顶层函数。
 */
public final class FunctionRouter implements Function1 {
    /**
     * Fixed for the instance's lifetime; it is the only state, and the argument is the only input.
     */
    public final int classId;

    public FunctionRouter(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any classId outside 0 to 28, not just 29, falls to the notification module configurator.
        switch (this.classId) {
            // Cases 0 to 5 pass the boxed Long unchanged to the relative-date functions.
            case 0: return RelativeDateTextKt.formatJustNow((Long) obj);

            case 1: return RelativeDateTextKt.formatMinutesAgo((Long) obj);

            case 2: return RelativeDateTextKt.formatHoursAgo((Long) obj);

            case 3: return RelativeDateTextKt.formatYesterday((Long) obj);

            case 4: return RelativeDateTextKt.formatDayBeforeYesterday((Long) obj);

            case 5: return RelativeDateTextKt.formatDaysAgo((Long) obj);

            // Cases 6, 7 and 18 receive a format builder rather than a Long, so callers must hand
            // over a DateTimeFormatBuilder.WithDateTime for these ids.
            case 6: return RelativeDateTextKt.configureMonthDayFormat((DateTimeFormatBuilder.WithDateTime) obj);

            case 7: return RelativeDateTextKt.configureYearMonthDayFormat((DateTimeFormatBuilder.WithDateTime) obj);
            // Cases 8, 9, 28 and the default all take a Koin Module, each targeting a different
            // module file.
            case 8: return CoreDataModuleKt.configureCoreDataModule((org.koin.core.module.Module) obj);

            case 9: return ResolveDataModuleKt.configureResolveDataModule((org.koin.core.module.Module) obj);

            // Case 10 expects a CommentAction, and cases 11 to 13 expect a
            // SemanticsPropertyReceiver.
            case 10: return VerticalCommentPanelKt.onCommentAction((CommentAction) obj);

            case 11: return VerticalMoreSettingsPanelKt.applyItemSemantics((SemanticsPropertyReceiver) obj);

            case 12: return VerticalMoreSettingsPanelKt.applyRowSemantics((SemanticsPropertyReceiver) obj);

            case 13: return VerticalMoreSettingsPanelKt.applyTitleSemantics((SemanticsPropertyReceiver) obj);

            case 14: return VerticalSelectEpisodePanelKt.ignoreFilmClick((FilmUiModel) obj);

            // This case expects an Integer, so passing text here throws ClassCastException.
            case 15: return EmailTextFieldKt.handleEmailInput((Integer) obj);

            // The LazyListScope is passed straight through to the list-item builder.
            case 16: return GuessYouLikeListKt.guessYouLikeListItems((LazyListScope) obj);

            case 17: return TextWidgetsKt.onTextLayout((TextLayoutResult) obj);

            case 18: return TimeKt.buildDateTimeFormat((DateTimeFormatBuilder.WithDateTime) obj);

            // Cases 19 to 27 route a Long to the time functions, with seconds, minutes, hours and
            // days each having an ago and a later variant.
            case 19: return TimeKt.justNow((Long) obj);

            case 20: return TimeKt.secondsAgo((Long) obj);

            case 21: return TimeKt.secondsLater((Long) obj);

            case 22: return TimeKt.minutesAgo((Long) obj);

            case 23: return TimeKt.minutesLater((Long) obj);

            case 24: return TimeKt.hoursAgo((Long) obj);

            case 25: return TimeKt.hoursLater((Long) obj);

            case 26: return TimeKt.daysAgo((Long) obj);

            case 27: return TimeKt.daysLater((Long) obj);
            case 28: return CrashDataModuleKt.defineModule((org.koin.core.module.Module) obj);

            default: return NotificationDomainModuleKt.configureNotificationDomainModule((org.koin.core.module.Module) obj);
        }
    }
}
