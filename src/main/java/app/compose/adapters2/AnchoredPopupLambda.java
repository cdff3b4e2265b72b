/*
 * Stores the arguments of one composable call and replays that call each time it is invoked with a
 * Composer and an Integer. kind, fixed at construction, picks one of four composables. The two
 * typed constructors set kind to 1 or 2, so only the general constructor can produce kind 0 or a
 * default-branch kind. Every branch reads the same five generic slots plus tag and the two bit
 * fields, but casts them to different types and passes them in a different order, so a
 * constructor's slot layout must match the branch its kind selects.
 */
package app.compose.adapters2;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.window.PopupProperties;

import com.yy.myuko.core.ui.foundation.widgets.AnchoredPopupKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailViewModel;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentInputComponentKt;
import com.yy.myuko.shared.presentation.widget.film.FilmBadgesKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

/**
 * Recompose callback (Composer, changed) that dispatches on {@code kind}:
 * - kind=0: anchored popup
 * - kind=1: downloaded episode detail screen
 * - kind=2: comment input component
 * - otherwise: film badges
 */
public final class AnchoredPopupLambda implements Function2 {
    @Override
    public final Object invoke(Object p, Object g) {
        // Each branch casts p to Composer and unboxes g, so a p of another type throws
        // ClassCastException and a null g throws NullPointerException before any composable runs.
        switch (kind) {
            case 0 -> {
                Composer composer = (Composer) p;
                int gLong = ((Integer) g);
                int bits0 = changedBits;
                int bits1 = defaultBits;
                // Example: built as (alignment, 5L, onDismiss, props, content, 1, 0, 0) and
                // invoked with (composer, 7), this calls recomposeAnchoredPopup(alignment, 5L,
                // onDismiss, props, content, 1, 0, composer, 7); tag goes second, after the
                // Alignment held in secondary.
                return AnchoredPopupKt.recomposeAnchoredPopup((Alignment) secondary, tag, (Function0) primary, (PopupProperties) tertiary, (Function2) quaternary, bits0, bits1, composer, gLong);
            }
            case 1 -> {
                Composer composer = (Composer) p;
                int gLong = ((Integer) g);
                int bits0 = changedBits;
                int bits1 = defaultBits;
                // tag leads and primary, secondary, tertiary and quaternary follow in order,
                // matching the kind 1 constructor, which puts the Function5 in secondary and the
                // view model in quaternary.
                return DownloadedEpisodeDetailScreenKt.screenWithFlags(tag, (Function0) primary, (Function5) secondary, (Function0) tertiary, (DownloadedEpisodeDetailViewModel) quaternary, bits0, bits1, composer, gLong);
            }
            case 2 -> {
                Composer composer = (Composer) p;
                int gLong = ((Integer) g);
                int bits0 = changedBits;
                int bits1 = defaultBits;
                // The String in secondary comes first and tag third, following the parameter order
                // of the kind 2 constructor.
                return CommentInputComponentKt.recomposeBottomSheetInput((String) secondary, (Function1) primary, tag, (Function1) tertiary, (Modifier) quaternary, bits0, bits1, composer, gLong);
            }
            default -> {
                Composer composer = (Composer) p;
                int gLong = ((Integer) g);
                int bits0 = changedBits;
                int bits1 = defaultBits;
                // Reached for every kind other than 0, 1 and 2, negative values included; its
                // slots must then hold a String, PaddingValues, RoundedCornerShape and TextStyle.
                return FilmBadgesKt.recomposeFilmBadges((String) secondary, tag, (PaddingValues) primary, (RoundedCornerShape) tertiary, (TextStyle) quaternary, bits0, bits1, composer, gLong);
            }
        }
    }




    public final int kind;
    public final Object secondary;
    public final long tag;
    public final Object primary;
    public final Object tertiary;
    public final Object quaternary;
    /**
     * changedBits and defaultBits are final and are passed on unchanged, so every replayed call
     * receives the same flags as the call that built this object.
     */
    public final int changedBits;
    public final int defaultBits;

    public AnchoredPopupLambda(Object secondary, long tag, Object primary, Object tertiary, Object quaternary, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.tag = tag;
        this.primary = primary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    public AnchoredPopupLambda(long tag, Function0 primary, Function5 secondary, Function0 tertiary, DownloadedEpisodeDetailViewModel quaternary, int changedBits, int defaultBits) {
        this.kind = 1;
        this.tag = tag;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    public AnchoredPopupLambda(String secondary, Function1 primary, long tag, Function1 tertiary, Modifier quaternary, int changedBits, int defaultBits) {
        this.kind = 2;
        this.secondary = secondary;
        this.primary = primary;
        this.tag = tag;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }
}
