/*
 * Holds a Modifier, two ints and a case number. When invoked with a Composer and an Integer, it
 * calls one of fourteen functions, each taking the Modifier, the two ints, the composer and the
 * unboxed changed value in that order, and returns that call's result. Every target shares this
 * argument shape and the stored fields are already typed, so the case number alone picks the
 * target. No stored value is cast; only the composer and changed arguments are.
 */
package B7;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentsPageKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelComponentsKt;
import com.yy.myuko.shared.presentation.screen.episode.player.status.PlayerSystemStatusBarKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.DescriptionSheetKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.BannerImageSliderKt;
import com.yy.myuko.shared.presentation.screen.search.component.SearchResultKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.component.SignInDialogKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSwitchLambda implements Function2 {
    public final Modifier modifier;
    public final int firstInt;
    /**
     * Both ints pass through untouched, firstInt before secondInt, in every case.
     */
    public final int secondInt;
    // Selects which composable the lambda forwards to
    public final int caseId;

    /**
     * caseId is not checked here; a value outside 0 to 12 is accepted and later routed to the
     * default branch.
     */
    public ComposableSwitchLambda(Modifier modifier, int firstInt, int secondInt, int caseId) {
        this.caseId = caseId;
        this.modifier = modifier;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed must be a non-null Integer; a null or another type throws during argument
        // evaluation, before the target runs.
        switch (this.caseId) {
            case 0:
                return PlayerSystemStatusBarKt.c(this.modifier, this.firstInt, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return ReviewPageKt.Y(this.modifier, this.firstInt, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
            case 2:
                return DescriptionSheetKt.t(this.modifier, this.firstInt, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
            case 3:
                return BannerImageSliderKt.f(this.modifier, this.firstInt, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
            case 4:
                return AndroidCursorHandle_androidKt.e(this.modifier, this.firstInt, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
            case 5:
                return SearchResultKt.p(this.modifier, this.firstInt, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
            case 6:
                // Cases 6, 7 and 8 all go to DownloadSelectScreenKt, but each calls a different
                // function, so their numbers are not interchangeable.
                return DownloadSelectScreenKt.R(this.modifier, this.firstInt, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
            case 7:
                return DownloadSelectScreenKt.g(this.modifier, this.firstInt, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
            case 8:
                return DownloadSelectScreenKt.Y(this.modifier, this.firstInt, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
            case 9:
                return CommentsPageKt.f(this.modifier, this.firstInt, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
            case 10:
                return WelfareContentKt.n(this.modifier, this.firstInt, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
            case 11:
                return SignInDialogKt.d(this.modifier, this.firstInt, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
            case 12:
                // Case 12 and the default both reach VerticalPanelComponentsKt, but they call
                // different functions.
                return VerticalPanelComponentsKt.q(this.modifier, this.firstInt, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Any caseId other than 0 to 12, for example 13 or -1, is sent here.
                return VerticalPanelComponentsKt.f(this.modifier, this.firstInt, this.secondInt, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
