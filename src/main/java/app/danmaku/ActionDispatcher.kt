/*
 * Packs five captured values and a selector into one single-argument function object, and on each
 * call routes the incoming argument plus those values to one of nine target functions. The primary
 * constructor stores values straight into the slots. Each secondary constructor takes its target's
 * parameter order, shuffles it into the slots and fixes the selector. invoke then casts each slot
 * back and reorders the slots again, so the target sees the order the secondary constructor
 * received. All fields are vals, so an instance keeps one target for its whole life.
 */
package app.danmaku

import android.os.Bundle
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldCursorKt
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.internal.NavControllerImpl
import com.freeletics.flowredux2.BaseBuilder
import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.State
import com.freeletics.flowredux2.TaggedLogger
import com.yy.myuko.core.system.util.MonoTasker
import com.yy.myuko.core.ui.foundation.widgets.toast.Toast
import com.yy.myuko.core.ui.foundation.widgets.toast.invokeToastShowHandler
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.UpdateDanmakuBlockedWordsUseCase
import com.yy.myuko.shared.presentation.membership.theme.MemberColors
import com.yy.myuko.shared.presentation.screen.auth.createStateMachineFactory
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.createDanmakuStateMachine
import com.yy.myuko.shared.presentation.screen.episode.widget.applyDescriptionSheetText
import com.yy.myuko.shared.presentation.screen.welfare.WelfareState
import com.yy.myuko.shared.presentation.screen.welfare.populateWelfareList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref

/** Forwards its argument, together with five captured values, to the callback chosen by [selector]. */
class ActionDispatcher(val firstArg: Any?, val secondArg: Any?, val thirdArg: Any?, val fourthArg: Any?, val fifthArg: Any?, val selector: Int) : (Any?) -> Any? {

    /**
     * Selector 5 moves the edit callback to the first slot. For example, (v, ad, ime, edit, act)
     * is stored as first=edit, second=v, third=ad, fourth=ime, fifth=act, and branch 5 reads it
     * back as v, ad, ime, edit, act.
     */
    constructor(
        value: TextFieldValue?,
        adapter: AndroidLegacyPlatformTextInputServiceAdapter?,
        imeOptions: ImeOptions?,
        onEditCommand: Function1<*, *>?,
        onImeAction: Function1<*, *>?
    ) : this(onEditCommand, value, adapter, imeOptions, onImeAction, 5)

    /**
     * Selector 7 puts condition and handler in the first two slots and the builder in thirdArg.
     * Branch 7 therefore reads third, first, fourth, second, fifth to hand back builder,
     * condition, policy, handler, logger.
     */
    constructor(
        builder: BaseBuilder<*>?,
        condition: Function1<*, *>?,
        executionPolicy: ExecutionPolicy?,
        handler: Function3<*, *, *, *>?,
        logger: TaggedLogger?
    ) : this(condition, handler, builder, executionPolicy, logger, 7)

    /**
     * Selector 8 has no branch of its own and lands in else. Here colors sit in fourthArg ahead of
     * onClick in fifthArg, and else reads second, third, first, fifth, fourth to undo that.
     */
    constructor(
        state: WelfareState?,
        items: List<*>?,
        onEvent: Function1<*, *>?,
        onClick: Function0<*>?,
        colors: MemberColors?
    ) : this(onEvent, state, items, colors, onClick, 8)

    /**
     * Selector 1 stores onText first. Branch 1 reads slots two to five before firstArg, so the
     * target gets the scope, the text state, the sheet state, onDismiss and then onText.
     */
    constructor(
        scope: CoroutineScope?,
        textState: MutableState<*>?,
        sheetState: SheetState?,
        onDismiss: Function0<*>?,
        onText: Function1<*, *>?
    ) : this(onText, scope, textState, sheetState, onDismiss, 1)

    /**
     * Every cast is to a nullable type. A null slot passes through, while a non-null value of the
     * wrong class throws ClassCastException. Generic casts check only the raw class, such as
     * Function1. The target's result is returned as-is.
     */
    override fun invoke(value: Any?): Any? {
        // Selectors 0, 2, 3, 4 and 6 have no secondary constructor here, so a caller using the
        // primary constructor must place values in the exact slot order each of those branches
        // reads. Any unlisted selector falls to else.
        return when (selector) {
            0 -> createDanmakuStateMachine(
                firstArg as Function1<*, *>?,
                secondArg as Function3<*, *, *, *>?,
                thirdArg as Flow<*>?,
                fourthArg as UpdateDanmakuBlockedWordsUseCase?,
                fifthArg as Function0<*>?,
                value as State<*>?
            )
            1 -> applyDescriptionSheetText(
                secondArg as CoroutineScope?,
                thirdArg as MutableState<*>?,
                fourthArg as SheetState?,
                fifthArg as Function0<*>?,
                firstArg as Function1<*, *>?,
                value as String?
            )
            2 -> invokeToastShowHandler(
                firstArg as MonoTasker?,
                secondArg as MutableTransitionState<*>?,
                thirdArg as MutableState<*>?,
                fourthArg as MutableState<*>?,
                fifthArg as MutableState<*>?,
                value as Toast?
            )
            3 -> createStateMachineFactory(
                firstArg as Function1<*, *>?,
                secondArg as CodeType?,
                thirdArg as SendVerifyCodeUseCase?,
                fourthArg as Function1<*, *>?,
                fifthArg as Function2<*, *, *>?,
                value as State<*>?
            )
            4 -> TextFieldCursorKt.a(
                firstArg as CursorAnimationState?,
                secondArg as OffsetMapping?,
                thirdArg as TextFieldValue?,
                fourthArg as LegacyTextFieldState?,
                fifthArg as Brush?,
                value as ContentDrawScope?
            )
            5 -> AndroidLegacyPlatformTextInputServiceAdapter.a(
                secondArg as TextFieldValue?,
                thirdArg as AndroidLegacyPlatformTextInputServiceAdapter?,
                fourthArg as ImeOptions?,
                firstArg as Function1<*, *>?,
                fifthArg as Function1<*, *>?,
                value as LegacyTextInputMethodRequest?
            )
            6 -> NavControllerImpl.i(
                firstArg as Ref.BooleanRef?,
                secondArg as List<*>?,
                thirdArg as Ref.IntRef?,
                fourthArg as NavControllerImpl?,
                fifthArg as Bundle?,
                value as NavBackStackEntry?
            )
            // The call argument goes through without a cast, so any object, null included, reaches
            // the target unchecked at this point.
            7 -> BaseBuilder.j(
                thirdArg as BaseBuilder<*>?,
                firstArg as Function1<*, *>?,
                fourthArg as ExecutionPolicy?,
                secondArg as Function3<*, *, *, *>?,
                fifthArg as TaggedLogger?,
                value
            )
            else -> populateWelfareList(
                secondArg as WelfareState?,
                thirdArg as List<*>?,
                firstArg as Function1<*, *>?,
                fifthArg as Function0<*>?,
                fourthArg as MemberColors?,
                value as LazyListScope?
            )
        }
    }
}
