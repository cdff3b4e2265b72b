/*
 * Packs eight captured values and a changed flag into one two-argument function object and, when
 * invoked, dispatches on caseIndex to one of six targets. The secondary constructors build cases
 * 0, 1 and 4 by storing their arguments in a fixed slot order; the other cases can be built only
 * through the primary constructor. invoke casts each slot back to the target's parameter type, so
 * a wrong type or an unexpected null fails only at call time, not at construction.
 */
package app.lambdas

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.b
import androidx.compose.material3.internal.CalendarModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.yy.myuko.feature.ad.facade.FullscreenAdSession
import com.yy.myuko.shared.domain.playback.usecase.ResolvePlaySourceUseCase
import com.yy.myuko.shared.domain.welfare.model.WatchDurationProgress
import com.yy.myuko.shared.domain.welfare.model.WelfareTask
import com.yy.myuko.shared.presentation.ad.AdEventTracker
import com.yy.myuko.shared.presentation.ad.invokeRewardSessionLifecycle
import com.yy.myuko.shared.presentation.membership.theme.MemberColors
import com.yy.myuko.shared.presentation.screen.search.SearchUiState
import com.yy.myuko.shared.presentation.screen.search.recomposeResultContent
import com.yy.myuko.shared.presentation.screen.welfare.taskRow
import kotlin.jvm.internal.Ref

/** Two-argument callback shared by several call sites; [caseIndex] selects which target receives the captured arguments. */
internal class ScreenLambda(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val fifthArg: Any?,
    private val sixthArg: Any?,
    private val seventhArg: Any?,
    private val eighthArg: Any?,
    private val changed: Int,
    private val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The slots are shuffled here (first holds requestedHeap, second callId, sixth requestId,
     * seventh pttUrl). Case 0 of invoke reads them back so the target receives the arguments in
     * this constructor's parameter order, followed by the two call arguments as strings.
     */
    constructor(
        requestedHeap: String,
        requestId: ResolvePlaySourceUseCase,
        pttUrl: List<*>,
        callId: String,
        detail: String,
        dispatcherName: Int,
        uploadTimeDetail: String,
        processId: String,
        engineMsUsed: Ref.ObjectRef<*>,
    ) : this(requestedHeap, callId, detail, uploadTimeDetail, processId, requestId, pttUrl, engineMsUsed, dispatcherName, caseIndex = 0)

    /**
     * requestedHeap lands in the third slot and case 1 reads it back first, so the target again
     * sees this constructor's order, with dispatcherName passed as changed.
     */
    constructor(
        requestedHeap: FullscreenAdSession,
        callId: String,
        requestId: String,
        pttUrl: AdEventTracker,
        detail: () -> Unit,
        cameraLongitude: () -> Unit,
        communication: () -> Unit,
        stabilityScore: (Any?) -> Unit,
        dispatcherName: Int,
    ) : this(callId, requestId, requestedHeap, pttUrl, detail, cameraLongitude, communication, stabilityScore, dispatcherName, caseIndex = 1)

    /**
     * Case 4 reads the second slot first, restoring requestedHeap ahead of callId as in this
     * constructor.
     */
    constructor(
        requestedHeap: SearchUiState.Result,
        callId: String,
        requestId: LazyListState,
        pttUrl: SoftwareKeyboardController,
        detail: (Any?) -> Unit,
        cameraLongitude: () -> Unit,
        communication: (Any?) -> Unit,
        stabilityScore: (Any?) -> Unit,
        dispatcherName: Int,
    ) : this(callId, requestedHeap, requestId, pttUrl, detail, cameraLongitude, communication, stabilityScore, dispatcherName, caseIndex = 4)

    /**
     * For every case except 0, p1 must be a Composer and p2 an Int. Any caseIndex outside 0 to 4
     * falls through to the final branch, so an unexpected index still reaches taskRow and fails
     * only if the slots hold other types.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        0 -> ResolvePlaySourceUseCase.bridgeLuaSign(
            firstArg as String, sixthArg as ResolvePlaySourceUseCase, seventhArg as List<*>, secondArg as String, thirdArg as String, changed, fourthArg as String, fifthArg as String, eighthArg as Ref.ObjectRef<*>, p1 as String, p2 as String,
        )
        1 -> invokeRewardSessionLifecycle(
            thirdArg as FullscreenAdSession, firstArg as String, secondArg as String, fourthArg as AdEventTracker, fifthArg as () -> Unit, sixthArg as () -> Unit, seventhArg as () -> Unit, eighthArg as (Any?) -> Unit, changed, p1 as Composer, p2 as Int,
        )
        2 -> b(
            firstArg as Long?, secondArg as (Any?) -> Unit, thirdArg as CalendarModel, fourthArg as IntRange, fifthArg as DatePickerFormatter, sixthArg as SelectableDates, seventhArg as DatePickerColors, eighthArg as FocusRequester, changed, p1 as Composer, p2 as Int,
        )
        // Only the first slot is cast here; the other seven pass through unchanged.
        3 -> ComposableLambdaImpl.q(
            firstArg as ComposableLambdaImpl, secondArg, thirdArg, fourthArg, fifthArg, sixthArg, seventhArg, eighthArg, changed, p1 as Composer, p2 as Int,
        )
        4 -> recomposeResultContent(
            secondArg as SearchUiState.Result, firstArg as String, thirdArg as LazyListState, fourthArg as SoftwareKeyboardController, fifthArg as (Any?) -> Unit, sixthArg as () -> Unit, seventhArg as (Any?) -> Unit, eighthArg as (Any?) -> Unit, changed, p1 as Composer, p2 as Int,
        )
        else -> taskRow(
            firstArg as WelfareTask, secondArg as WatchDurationProgress, thirdArg as MemberColors, fourthArg as () -> Unit, fifthArg as () -> Unit, sixthArg as () -> Unit, seventhArg as () -> Unit, eighthArg as () -> Unit, changed, p1 as Composer, p2 as Int,
        )
    }
}
