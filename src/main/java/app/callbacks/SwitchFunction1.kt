/*
 * Routes a single argument, together with three captured values and a Long, to one of five calls
 * chosen by kind. The constructor fills first, second, third and longValue, and invoke casts them
 * and the argument into the parameter types of the selected call. longValue goes to every branch,
 * while the other fields change type per branch. A kind paired with values of the wrong types is
 * not rejected at construction and fails only when invoke runs. Generic casts such as the List
 * ones check the container alone, not its elements.
 */
package app.callbacks

import androidx.compose.foundation.BorderModifierNode
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.material3.pulltorefresh.f
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.ParagraphInfo
import com.yy.myuko.shared.domain.review.model.VideoReviewOverview
import com.yy.myuko.shared.domain.review.model.VideoReviewPage
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewStateMachineSpec
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.renderVideoModulesList
import com.yy.myuko.shared.presentation.screen.main.home.model.VideoModuleUiModel
import kotlin.jvm.internal.Ref

/** Shared one-argument lambda body; [kind] selects which captured call runs. */
class SwitchFunction1(
    val first: Any?,
    val second: Any?,
    val longValue: Long,
    val third: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Takes the Long first and stores it in the same fields the primary constructor fills, with
     * kind passed through unchanged.
     */
    constructor(longArg: Long, firstArg: Any?, secondArg: Any?, thirdArg: Any?, kindArg: Int) :
        this(firstArg, secondArg, longArg, thirdArg, kindArg)

    /**
     * Kinds 0 to 3 are matched explicitly, and any other value, negative ones included, falls to
     * the MultiParagraph branch. The call's result is returned unchanged.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // The single argument is the current ReviewState, and the captured overview, page and
        // module list are applied alongside it.
        0 -> ReviewStateMachineSpec.applyFirstPage(
            longValue,
            first as VideoReviewOverview,
            second as VideoReviewPage,
            third as List<VideoModuleUiModel>,
            arg as ReviewState,
        )
        // This branch's field layout matches the constructor below, which always sets kind to 1:
        // the list in third, the module in first, the callback in second.
        1 -> renderVideoModulesList(third as List<VideoModuleUiModel>, first as VideoModuleUiModel, longValue, second as Function1<VideoModuleUiModel, Unit>, (arg as LazyListScope))
        // The shader reference is a shared Ref.ObjectRef, so anything stored in it persists across
        // invocations of this same instance.
        2 -> BorderModifierNode.c(first as Rect, second as Ref.ObjectRef<Shader>, longValue, third as ColorFilter, (arg as ContentDrawScope))
        // Only the DrawScope comes from the caller; the producer, the float state, the Long and
        // the Path are all captured.
        3 -> f((first as FloatProducer), (second as State<Float>), longValue, third as Path, (arg as DrawScope))
        else -> MultiParagraph.b(longValue, first as FloatArray, (second as Ref.IntRef), third as Ref.FloatRef, (arg as ParagraphInfo))
    }

    /**
     * The Long parameter named onModuleTipClick is stored as longValue. module, block and tertiary
     * land in first, second and third, exactly where branch 1 casts them.
     */
    constructor(tertiary: List<VideoModuleUiModel>, onModuleTipClick: Long, module: VideoModuleUiModel, block: Function1<VideoModuleUiModel, Unit>) : this(
        first = module,
        second = block,
        longValue = onModuleTipClick,
        third = tertiary,
        kind = 1
    ) {
    }
}
