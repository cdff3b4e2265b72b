/*
 * Packs thirty single-argument functions into one Function1 class, and the int fixed at
 * construction picks which static helper invoke forwards its argument to. Cases 0 to 14 hand a
 * Koin boot DSL, a Koin module, an ad slot config, a String, a skins config or an AllFilmState to
 * app helpers. Cases 15 onward hand kotlinx-datetime format builders to functions in its format
 * classes. Besides kind, an instance holds no state, and invoke returns the helper's result
 * unchanged.
 */
package app.format;

import com.yy.myuko.business.skins.data.models.SkinsConfig;
import com.yy.myuko.component.koin.KoinBootDSL;
import com.yy.myuko.generated.AppBootInitializerKt;
import com.yy.myuko.shared.data.feedback.di.FeedbackDataModuleKt;
import com.yy.myuko.shared.domain.ad.AdSlotConfig;
import com.yy.myuko.shared.domain.ad.usecase.InitAdvertisingUseCase;
import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmState;
import com.yy.myuko.shared.presentation.screen.film.AllFilmViewModel;

import kotlin.jvm.functions.Function1;

import kotlinx.datetime.format.DateTimeFormatBuilder;
import kotlinx.datetime.format.LocalDateFormatKt;
import kotlinx.datetime.format.LocalDateTimeFormatKt;
import kotlinx.datetime.format.LocalTimeFormatKt;
import kotlinx.datetime.format.UtcOffsetFormatKt;

public final class FormatterDispatchLambda implements Function1 {
    // Selects which of the merged lambda bodies invoke runs.
    public final int kind;

    /**
     * Any int is accepted without a range check, and the choice only takes effect when invoke runs
     * later.
     */
    public FormatterDispatchLambda(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        // The argument is cast to the selected helper's parameter type. Passing a String to an
        // instance built with kind 5 throws ClassCastException before AllFilmViewModel runs. A
        // null argument passes the cast and reaches the helper as null.
        switch (this.kind) {
            case 0:
                return AppBootInitializerKt.configureBoot((KoinBootDSL) o);
            case 1:
                return FeedbackDataModuleKt.configureModule((org.koin.core.module.Module) o);
            case 2:
                return InitAdvertisingUseCase.slotKeyOf((AdSlotConfig) o);
            case 3:
                return AllFilmScreenKt.onCategoryClick((String) o);
            case 4:
                return AllFilmScreenKt.skinStyleOf((SkinsConfig) o);
            case 5:
                // Kinds 5 to 14 each take an AllFilmState. The same object is handed to the
                // matching AllFilmViewModel function, and whatever that function returns is
                // returned.
                return AllFilmViewModel.startLoading((AllFilmState) o);
            case 6:
                return AllFilmViewModel.finishLoading((AllFilmState) o);
            case 7:
                return AllFilmViewModel.startRefresh((AllFilmState) o);
            case 8:
                return AllFilmViewModel.finishRefresh((AllFilmState) o);
            case 9:
                return AllFilmViewModel.startLoadMore((AllFilmState) o);
            case 10:
                return AllFilmViewModel.finishLoadMore((AllFilmState) o);
            case 11:
                return AllFilmViewModel.showError((AllFilmState) o);
            case 12:
                return AllFilmViewModel.clearError((AllFilmState) o);
            case 13:
                return AllFilmViewModel.showEmpty((AllFilmState) o);
            case 14:
                return AllFilmViewModel.resetState((AllFilmState) o);
            case 15:
                // From here the builder type narrows by block: WithDate for 15 and 16,
                // WithDateTime for 17 to 19, WithTime for 20 to 23, and WithUtcOffset for 24
                // onward.
                return LocalDateFormatKt.c((DateTimeFormatBuilder.WithDate) o);
            case 16:
                return LocalDateFormatKt.b((DateTimeFormatBuilder.WithDate) o);
            case 17:
                return LocalDateTimeFormatKt.c((DateTimeFormatBuilder.WithDateTime) o);
            case 18:
                return LocalDateTimeFormatKt.a((DateTimeFormatBuilder.WithDateTime) o);
            case 19:
                return LocalDateTimeFormatKt.d((DateTimeFormatBuilder.WithDateTime) o);
            case 20:
                return LocalTimeFormatKt.d((DateTimeFormatBuilder.WithTime) o);
            case 21:
                return LocalTimeFormatKt.a((DateTimeFormatBuilder.WithTime) o);
            case 22:
                return LocalTimeFormatKt.b((DateTimeFormatBuilder.WithTime) o);
            case 23:
                return LocalTimeFormatKt.c((DateTimeFormatBuilder.WithTime) o);
            case 24:
                return UtcOffsetFormatKt.c((DateTimeFormatBuilder.WithUtcOffset) o);
            case 25:
                return UtcOffsetFormatKt.g((DateTimeFormatBuilder.WithUtcOffset) o);
            case 26:
                return UtcOffsetFormatKt.i((DateTimeFormatBuilder.WithUtcOffset) o);
            case 27:
                return UtcOffsetFormatKt.m((DateTimeFormatBuilder.WithUtcOffset) o);
            case 28:
                return UtcOffsetFormatKt.e((DateTimeFormatBuilder.WithUtcOffset) o);
            // Kind 29 lands here, and so does every value not matched above, including negatives
            // such as -1 or large ones such as 100.
            default:
                return UtcOffsetFormatKt.o((DateTimeFormatBuilder.WithUtcOffset) o);
        }
    }
}
