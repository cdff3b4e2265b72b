/*
 * Holds a fixed set of arguments for one of three composable calls and replays them when Compose
 * invokes it with a Composer and an Integer, so the two call-time values join the captured ones.
 * The variant field picks the target: the general constructor takes it as its last parameter,
 * while the typed constructor fixes it at 1. All fields are final and set once, so an instance
 * makes the same call with the same captured references each time it is invoked.
 */
package app.ad.wrapper;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.SelectableDates;
import androidx.compose.material3.internal.CalendarModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.yy.myuko.feature.ad.facade.AdClient;
import com.yy.myuko.shared.domain.ad.AdRequest;
import com.yy.myuko.shared.domain.ad.usecase.AdSessionUseCase;
import com.yy.myuko.shared.domain.ad.usecase.ReportAdSdkEventUseCase;
import com.yy.myuko.shared.presentation.ad.AdSdkRenderHostKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

import kotlinx.coroutines.flow.StateFlow;

public final class AdRenderLambda implements Function2 {
    // Selects which composable call invoke() forwards to.
    public final int variant;
    /**
     * Captured arguments whose meaning depends on variant; invoke() casts each one to the type its
     * target expects.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object tenth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;
    /**
     * Forwarded unchanged as the int argument just ahead of the Composer in each of the three
     * branches.
     */
    public final int changed;

    /**
     * Stores each parameter in the field of the same name; any variant other than 0 or 1, for
     * example 2 or -1, selects the default branch.
     */
    public AdRenderLambda(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, Object eighth, Object ninth, Object tenth, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 a non-null Integer, since a null p2 throws
        // NullPointerException on unboxing; a stored value of the wrong type for the chosen
        // variant throws ClassCastException at its cast.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                Integer num = (Integer) p2;
                return AdSdkRenderHostKt.invokeAdSdkRenderHost((AdRequest) this.first, (AdSessionUseCase) this.second, (AdClient) this.third, (ReportAdSdkEventUseCase) this.fourth, (Function0) this.fifth, (Function0) this.sixth, (Function0) this.seventh, (Function0) this.eighth, (StateFlow) this.ninth, (Function1) this.tenth, this.changed, composer, num.intValue());
            case 1:
                // The Function1 in tenth goes in the fifth argument slot, between fourth and
                // fifth, the same order the typed constructor takes its parameters in.
                return DateRangePickerKt.b((LazyListState) this.first, (Long) this.second, (Long) this.third, (Function2) this.fourth, (Function1) this.tenth, (CalendarModel) this.fifth, (IntRange) this.sixth, (DatePickerFormatter) this.seventh, (SelectableDates) this.eighth, (DatePickerColors) this.ninth, this.changed, (Composer) p1, ((Integer) p2).intValue());
            default:
                // first must be a ComposableLambdaImpl; the other nine slots pass through without
                // casts.
                return ComposableLambdaImpl.i((ComposableLambdaImpl) this.first, this.second, this.third, this.fourth, this.fifth, this.sixth, this.seventh, this.eighth, this.ninth, this.tenth, this.changed, (Composer) p1, ((Integer) p2).intValue());
        }
    }

    /**
     * Fixes variant 1 and takes typed arguments in the order case 1 passes them, so the tenth
     * field arrives as the fifth parameter.
     */
    public AdRenderLambda(LazyListState first, Long second, Long third, Function2 fourth, Function1 tenth, CalendarModel fifth, IntRange sixth, DatePickerFormatter seventh, SelectableDates eighth, DatePickerColors ninth, int changed) {
        this.variant = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.tenth = tenth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.changed = changed;
    }
}
