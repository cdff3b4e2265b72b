/*
 * Captures a long argument list so it can be replayed later as a two-argument function of a
 * Composer and an Integer. The list holds six String or Integer values, several callbacks and
 * content slots, the EpisodeViewModel and three int flags. Kind 0 replays it through
 * episodeContentRestart and any other kind through episodeLayoutRestart. Both targets get the
 * captured values in the same order, followed by the composer and the unboxed int.
 */
package app.hooks;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

public final class EpisodeContentRenderer implements Function2 {
    // Selects which target this shared lambda class forwards to
    public final int kind;
    public final String label;
    /**
     * Boxed Integer, so it may be null; it is forwarded as is and never unboxed here.
     */
    public final Integer number;
    public final String caption;
    public final String description;
    public final String detail;
    public final String extra;
    public final Function0 onClick;
    public final Function1 onValueChange;
    public final Function2 firstSlot;
    public final Function2 secondSlot;
    public final Function5 contentSlot;
    public final Function0 onDismiss;
    public final Function2 trailingSlot;
    public final EpisodeViewModel viewModel;
    /**
     * changed, changed1 and defaults are forwarded in this order after the view model and are not
     * read here.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * kind is the last parameter and the three flags come just before it as i, i2, i3. Many
     * parameters share types (four Function2-style slots, five Strings), so a swap at the call
     * site still compiles and changes what each target receives.
     */
    public EpisodeContentRenderer(String str, Integer num, String str2, String str3, String str4, String str5, Function0 function0, Function1 function1, Function2 function2, Function2 function22, Function5 function5, Function0 function02, Function2 function23, EpisodeViewModel episodeViewModel, int i, int i2, int i3, int i4) {
        this.kind = i4;
        this.label = str;
        this.number = num;
        this.caption = str2;
        this.description = str3;
        this.detail = str4;
        this.extra = str5;
        this.onClick = function0;
        this.onValueChange = function1;
        this.firstSlot = function2;
        this.secondSlot = function22;
        this.contentSlot = function5;
        this.onDismiss = function02;
        this.trailingSlot = function23;
        this.viewModel = episodeViewModel;
        this.changed = i;
        this.changed1 = i2;
        this.defaults = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        // The Integer is unboxed here, so a null second argument throws NullPointerException
        // before either target runs.
        int intValue = ((Integer) obj2).intValue();
        EpisodeViewModel episodeViewModel = this.viewModel;
        int i2 = this.changed1;
        int i3 = this.defaults;
        switch (i) {
            case 0:
                return EpisodeScreenKt.episodeContentRestart(this.label, this.number, this.caption, this.description, this.detail, this.extra, this.onClick, this.onValueChange, this.firstSlot, this.secondSlot, this.contentSlot, this.onDismiss, this.trailingSlot, episodeViewModel, this.changed, i2, i3, composer, intValue);
            default:
                // Passes exactly the same arguments as case 0; only the function called differs.
                return EpisodeScreenKt.episodeLayoutRestart(this.label, this.number, this.caption, this.description, this.detail, this.extra, this.onClick, this.onValueChange, this.firstSlot, this.secondSlot, this.contentSlot, this.onDismiss, this.trailingSlot, episodeViewModel, this.changed, i2, i3, composer, intValue);
        }
    }
}
