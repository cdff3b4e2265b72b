/*
 * Keeps seven captured Object values and one int, and on invoke passes them, cast back to the
 * target's types, to one of four functions chosen by classId. Cases 0, 1 and 3 read the call
 * arguments as a Composer and a boxed int. Case 2 instead receives a subcompose measure scope and
 * constraints, so the same field layout also carries a Scaffold layout measure call. The typed
 * constructor sets classId 2, while the generic one accepts any id and leaves it to the caller to
 * put the right types in each slot.
 */
package app.callbacks3;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.SubcomposeMeasureScope;
import androidx.compose.ui.unit.Constraints;

import com.yy.myuko.shared.presentation.membership.theme.MemberColors;
import com.yy.myuko.shared.presentation.screen.episode.widget.VipBannerKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailUiState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Two-argument callback holding seven captured values and one int; classId picks the target
 * and the Object fields are cast back to the types it expects.
 */
public final class ScaffoldContentLambda implements Function2 {
    /**
     * 0 selects the member banner, 1 the feedback detail content, 2 the Scaffold call, and any
     * other value the ComposableLambdaImpl.c branch.
     */
    public final int classId;
    /**
     * The seven Object slots are reused per classId. For example, first holds MemberColors for 0,
     * the UI state for 1, the window insets for 2 and a ComposableLambdaImpl for the default
     * branch.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Passed as the last captured argument in cases 0, 1 and 3. For case 2 it sits between the
     * floating action button and the bottom bar, matching the parameter order of ScaffoldKt.e.
     */
    public final int flags;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * Typed constructor for classId 2. Its parameters are stored in the same order ScaffoldKt.e
     * takes them.
     */
    public ScaffoldContentLambda(WindowInsets windowInsets, Function2 topBar, Function2 snackbarHost, Function2 floatingActionButton, int flags, Function2 bottomBar, _ScaffoldLayout$contentPadding$1$1 contentPadding, Function2 content) {
        this.classId = 2;
        this.first = windowInsets;
        this.second = topBar;
        this.third = snackbarHost;
        this.fourth = floatingActionButton;
        this.flags = flags;
        this.fifth = bottomBar;
        this.sixth = contentPadding;
        this.seventh = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                int composerUpdatedChanged = ((Number) obj2).intValue();
                // The slots are cast in order to colors, modifier, two strings, padding, shape and
                // a content lambda.
                return VipBannerKt.recomposeMemberVipBanner((MemberColors) this.first, (Modifier) this.second, (String) this.third, (String) this.fourth, (PaddingValues) this.fifth, (Shape) this.sixth, (Function3) this.seventh, this.flags, (Composer) obj, composerUpdatedChanged);
            case 1:
                int composerUpdatedChanged2 = ((Number) obj2).intValue();
                // The fourth through seventh slots must all hold Function0 callbacks here.
                return FeedbackDetailScreenKt.recomposeFeedbackDetailContent((FeedbackDetailUiState) this.first, (TextFieldState) this.second, (LazyListState) this.third, (Function0) this.fourth, (Function0) this.fifth, (Function0) this.sixth, (Function0) this.seventh, this.flags, (Composer) obj, composerUpdatedChanged2);
            case 2:
                SubcomposeMeasureScope subcomposeMeasureScope = (SubcomposeMeasureScope) obj;
                // Nothing is unboxed in this branch. obj2 is cast to Constraints, so passing an
                // Integer throws ClassCastException.
                Constraints constraints = (Constraints) obj2;
                return ScaffoldKt.e((WindowInsets) this.first, (Function2) this.second, (Function2) this.third, (Function2) this.fourth, this.flags, (Function2) this.fifth, (_ScaffoldLayout$contentPadding$1$1) this.sixth, (Function2) this.seventh, subcomposeMeasureScope, constraints);
            default:
                int composerUpdatedChanged3 = ((Number) obj2).intValue();
                // The slots are passed without casts. Only first must be a ComposableLambdaImpl.
                return ComposableLambdaImpl.c((ComposableLambdaImpl) this.first, this.second, this.third, this.fourth, this.fifth, this.sixth, this.seventh, this.flags, (Composer) obj, composerUpdatedChanged3);
        }
    }

    /**
     * Generic constructor for any classId. Nothing checks that the slot types fit the chosen
     * branch, so a mismatch shows up as a ClassCastException in invoke, not here.
     */
    public ScaffoldContentLambda(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, int flags, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.flags = flags;
    }
}
