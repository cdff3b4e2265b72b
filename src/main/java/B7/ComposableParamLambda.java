/*
 * Holds two object arguments, one long, two ints and a case number. When invoked with a Composer
 * and an Integer, it calls one of seven functions that take a Composer, passing the stored values
 * in the order that target expects, and returns its result. The four constructors differ only in
 * parameter order and static types. The fourth always selects case 2 and takes exactly the long,
 * Modifier and String that case needs.
 */
package B7;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material3.adaptive.layout.LevitatedPaneScrimKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.yy.myuko.core.ui.foundation.provider.ProvideTextStyleContentColorKt;
import com.yy.myuko.shared.presentation.membership.component.MemberPromoBannerKt;
import com.yy.myuko.shared.presentation.screen.episode.StuckLevel;
import com.yy.myuko.shared.presentation.screen.episode.component.PlayerCenterOverlayKt;
import com.yy.myuko.shared.presentation.screen.episode.player.status.PlayerNetworkType;
import com.yy.myuko.shared.presentation.screen.episode.player.status.PlayerSystemStatusBarKt;
import com.yy.myuko.shared.presentation.screen.welfare.SignInCellUi;
import com.yy.myuko.shared.presentation.screen.welfare.component.SignInDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableParamLambda implements Function2 {
    /**
     * Cases 0, 2, 3, 4 and the default cast this to Modifier, while case 1 expects a Function2
     * here and case 5 a StuckLevel.
     */
    public final Object modifierOrArg;
    public final Object objArg;
    public final long longArg;
    /**
     * flagsInt and changedInt are always the two int arguments just before the composer, in that
     * order, in every case.
     */
    public final int flagsInt;
    public final int changedInt;
    // Selects which composable the lambda forwards to
    public final int caseId;

    public ComposableParamLambda(Object objArg, Object modifierOrArg, long longArg, int flagsInt, int changedInt, int caseId) {
        this.caseId = caseId;
        this.objArg = objArg;
        this.modifierOrArg = modifierOrArg;
        this.longArg = longArg;
        this.flagsInt = flagsInt;
        this.changedInt = changedInt;
    }

    /**
     * Only the static type of the first parameter differs from the Object-typed constructors.
     * Because modifierOrArg is then a Modifier, it suits the cases that cast that field to
     * Modifier.
     */
    public ComposableParamLambda(Modifier modifier, Object objArg, long longArg, int flagsInt, int changedInt, int caseId) {
        this.caseId = caseId;
        this.modifierOrArg = modifier;
        this.objArg = objArg;
        this.longArg = longArg;
        this.flagsInt = flagsInt;
        this.changedInt = changedInt;
    }

    /**
     * Puts the long between the two objects, matching the argument order of cases 0 and 1.
     */
    public ComposableParamLambda(Object objArg, long longArg, Object modifierOrArg, int flagsInt, int changedInt, int caseId) {
        this.caseId = caseId;
        this.objArg = objArg;
        this.longArg = longArg;
        this.modifierOrArg = modifierOrArg;
        this.flagsInt = flagsInt;
        this.changedInt = changedInt;
    }

    /**
     * caseId is fixed at 2 whatever the caller wants, so this overload always reaches
     * MemberPromoBannerKt with a String and a Modifier already checked by the compiler.
     */
    public ComposableParamLambda(long longArg, Modifier modifier, String text, int flagsInt, int changedInt) {
        this.caseId = 2;
        this.longArg = longArg;
        this.modifierOrArg = modifier;
        this.objArg = text;
        this.flagsInt = flagsInt;
        this.changedInt = changedInt;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed must be a non-null Integer; a null or another type throws during argument
        // evaluation, before the target runs.
        switch (this.caseId) {
            case 0:
                return PlayerSystemStatusBarKt.a((PlayerNetworkType) this.objArg, this.longArg, (Modifier) this.modifierOrArg, this.flagsInt, this.changedInt, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return ProvideTextStyleContentColorKt.a((TextStyle) this.objArg, this.longArg, (Function2) this.modifierOrArg, this.flagsInt, this.changedInt, (Composer) composer, ((Integer) changed).intValue());
            case 2:
                return MemberPromoBannerKt.h(this.longArg, (Modifier) this.modifierOrArg, (String) this.objArg, this.flagsInt, this.changedInt, (Composer) composer, ((Integer) changed).intValue());
            case 3:
                return AndroidCursorHandle_androidKt.g((OffsetProvider) this.objArg, (Modifier) this.modifierOrArg, this.longArg, this.flagsInt, this.changedInt, (Composer) composer, ((Integer) changed).intValue());
            case 4:
                // objArg must be a Function0 in this case.
                return LevitatedPaneScrimKt.a((Modifier) this.modifierOrArg, (Function0) this.objArg, this.longArg, this.flagsInt, this.changedInt, (Composer) composer, ((Integer) changed).intValue());
            case 5:
                // objArg must be a String and modifierOrArg a StuckLevel, or the casts throw.
                return PlayerCenterOverlayKt.m((String) this.objArg, (StuckLevel) this.modifierOrArg, this.longArg, this.flagsInt, this.changedInt, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Every caseId other than 0 to 5 reaches this call, so an out-of-range value is
                // not rejected.
                return SignInDialogKt.c((Modifier) this.modifierOrArg, (SignInCellUi) this.objArg, this.longArg, this.flagsInt, this.changedInt, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
