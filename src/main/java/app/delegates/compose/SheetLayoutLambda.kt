/*
 * Wraps two unrelated two-argument calls in one Function2 object, and the constructor used fixes
 * which one runs. The constructor taking four Function2 slots sets kind 0, and the one taking a
 * Handle, a TextFieldSelectionState and two LongRefs sets kind 1. Invoke casts the stored objects
 * back to the branch's types and forwards them with the Boolean and both call-time arguments.
 */
package app.delegates.compose

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import com.yy.myuko.feature.videoplayer.ui.sheet.sideSheetContent
import kotlin.jvm.internal.Ref

/** Two-argument callback shared by the side sheet content and a handle drag; [kind] selects the body. */
@Suppress("UNCHECKED_CAST")
class SheetLayoutLambda : Function2<Any?, Any?, Any?> {
    /**
     * Only 0 or 1 is ever stored, so the else branch runs exactly for kind 1.
     */
    @JvmField val kind: Int
    /**
     * A composable slot for kind 0 and a LongRef for kind 1. The same LongRef instance goes to
     * every call, so a change to its element is seen by later calls.
     */
    @JvmField val leading: Any
    @JvmField val owner: Any
    @JvmField val handle: Any
    @JvmField val trailing: Any
    /**
     * Passed first to sideSheetContent for kind 0 and fifth to g for kind 1.
     */
    @JvmField val flag: Boolean

    constructor(
        handle: Handle,
        owner: TextFieldSelectionState,
        leading: Ref.LongRef,
        trailing: Ref.LongRef,
        flag: Boolean,
    ) {
        kind = 1
        this.leading = leading
        this.owner = owner
        this.handle = handle
        this.trailing = trailing
        this.flag = flag
    }

    /**
     * For kind 0, first may be null but second must be a non-null Int.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> sideSheetContent(
            flag,
            leading as Function2<Composer?, Int?, Unit>,
            owner as Function2<Composer?, Int?, Unit>,
            handle as Function2<Composer?, Int?, Unit>,
            trailing as Function2<Composer?, Int?, Unit>,
            first as Composer?,
            second as Int
        )
        else -> TextFieldSelectionState.g(
            leading as Ref.LongRef,
            owner as TextFieldSelectionState,
            handle as Handle,
            trailing as Ref.LongRef,
            flag,
            first as PointerInputChange,
            second as Offset
        )
    }

    /**
     * The star-projected functions are stored as they are. The cast in invoke is unchecked, so
     * mismatched parameter types are not caught there.
     */
    constructor(
        flag: Boolean,
        leading: Function2<*, *, *>,
        owner: Function2<*, *, *>,
        handle: Function2<*, *, *>,
        trailing: Function2<*, *, *>,
    ) {
        kind = 0
        this.flag = flag
        this.leading = leading
        this.owner = owner
        this.handle = handle
        this.trailing = trailing
    }
}
