/*
 * Bundles thirty unrelated single-argument functions into one Function1, picked by an integer
 * fixed at construction. invoke casts its argument to the type the chosen case expects and returns
 * the callee's result unchanged. The cases cover captcha state configuration, a challenge token
 * handler, layout component blocks, a content key lookup, and a run of animation and vector
 * conversion helpers. Nothing but the selector is stored, so one instance can be invoked
 * repeatedly and by different callers.
 */
package app.challenge.flow;

import androidx.compose.animation.core.AnimationKt;
import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.SeekableTransitionState;
import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpOffset;

import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace;
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry;
import com.yy.myuko.shared.domain.challenge.CaptchaStateMachine;
import com.yy.myuko.shared.domain.challenge.ChallengeOverlay;
import com.yy.myuko.shared.presentation.screen.auth.component.AuthTitleComponentKt;
import com.yy.myuko.shared.presentation.screen.auth.component.RegisterPageKt;
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentState;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeContentComponentKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldComponentKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScreenStateMapper implements Function1 {
    // Selects which single-argument body this instance runs.
    public final int $classId;

    /**
     * Any int is accepted here; values outside 0 to 28 are not rejected and only reach the default
     * case when invoke runs.
     */
    public ScreenStateMapper(int classId) {
        this.$classId = classId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case performs an unchecked cast, so an argument of the wrong runtime type throws
        // ClassCastException. A null argument passes the cast and reaches the callee as null. The
        // Integer and Float cases need boxed values.
        switch (this.$classId) {
            case 0:
                // Cases 0 and 1 take only the builder, unlike the other captcha steps in
                // CaptchaStateMachineLambda, which also need the machine instance.
                return CaptchaStateMachine.configureSuccessState((InStateBuilder) obj);
            case 1:
                return CaptchaStateMachine.configureFailureState((InStateBuilder) obj);
            case 2:
                // Case 2 expects a String token, and whatever the callee returns becomes the
                // function result.
                return ChallengeOverlay.onTokenReceived((String) obj);
            case 3:
                return AuthTitleComponentKt.authTitleContent((ComponentSpace) obj);
            case 4:
                return RegisterPageKt.noOpWithIndex((Integer) obj);
            case 5:
                return RegisterPageKt.setAgreementDescription((SemanticsPropertyReceiver) obj);
            case 6:
                return HomeContentComponentKt.noOpContent((ComponentSpace) obj);
            case 7:
                return HomeScaffoldComponentKt.noopRegistryBlockZero((ComponentRegistry) obj);
            case 8:
                return HomeScaffoldComponentKt.noopRegistryBlockTwo((ComponentRegistry) obj);
            case 9:
                return HomeScaffoldComponentKt.noopRegistryBlockThree((ComponentRegistry) obj);
            case 10:
                return HomeScaffoldComponentKt.noopSpaceBlock((ComponentSpace) obj);
            case 11:
                // Case 11 maps a content state to a key; the mapping itself is done by the callee,
                // not here.
                return HomeScaffoldKt.contentKeyOf((CategoryContentState) obj);
            case 12:
                // Cases 12 to 29 forward to animation library helpers, and only the argument type
                // is fixed here. For example, case 19 needs a Float, case 20 an Integer and case
                // 22 a Dp, so callers must supply exactly that type.
                return AnimationKt.b((AnimationVector) obj);
            case 13:
                return AnimationKt.a((AnimationVector) obj);
            case 14:
                return SuspendAnimationKt.f((AnimationScope) obj);
            case 15:
                return SuspendAnimationKt.i((AnimationScope) obj);
            case 16:
                return SuspendAnimationKt.b((AnimationScope) obj);
            case 17:
                return TransitionKt.d((SeekableTransitionState) obj);
            case 18:
                return TransitionKt.c((Function0) obj);
            case 19:
                return VectorConvertersKt.e((Float) obj);
            case 20:
                return VectorConvertersKt.l((Integer) obj);
            case 21:
                return VectorConvertersKt.f((AnimationVector1D) obj);
            case 22:
                return VectorConvertersKt.b((Dp) obj);
            case 23:
                return VectorConvertersKt.d((AnimationVector1D) obj);
            case 24:
                return VectorConvertersKt.g((DpOffset) obj);
            case 25:
                return VectorConvertersKt.i((AnimationVector2D) obj);
            case 26:
                return VectorConvertersKt.c((Size) obj);
            case 27:
                return VectorConvertersKt.o((AnimationVector2D) obj);
            case 28:
                return VectorConvertersKt.p((Offset) obj);
            // The default covers selector 29 and every value outside 0 to 28, always casting the
            // argument to AnimationVector2D.
            default:
                return VectorConvertersKt.n((AnimationVector2D) obj);
        }
    }
}
