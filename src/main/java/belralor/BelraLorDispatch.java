/*
 * Wraps one AnimationSearch and an integer selector into a single-argument Kotlin function. Each
 * call forwards its argument, together with the held search, to one static handler on
 * AnimationSearch. The selector is fixed when the object is built, and it decides both which
 * handler runs and what type the argument is cast to on every call.
 */
package belralor;

import androidx.compose.animation.core.DecayAnimation;
import androidx.compose.animation.core.TargetBasedAnimation;
import androidx.compose.ui.tooling.animation.AnimationSearch;
import androidx.compose.ui.tooling.animation.search.AnimateXAsStateSearchInfo;
import androidx.compose.ui.tooling.animation.search.AnimatedContentSearchInfo;
import androidx.compose.ui.tooling.animation.search.AnimatedVisibilitySearchInfo;
import androidx.compose.ui.tooling.animation.search.InfiniteTransitionSearchInfo;
import androidx.compose.ui.tooling.animation.search.TransitionSearchInfo;

import kotlin.jvm.functions.Function1;

public final class BelraLorDispatch implements Function1 {
    /**
     * Values 0 to 6 pick specific handlers, and any other value, including negative ones, falls
     * through to the default branch.
     */
    public final int index;
    public final AnimationSearch search;

    public BelraLorDispatch(AnimationSearch belraLor, int i) {
        this.index = i;
        this.search = belraLor;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Each branch does its own cast, so an argument of the wrong type for this index throws
        // ClassCastException only when invoke runs, not at construction. Case 0 passes the
        // argument on uncast.
        switch (this.index) {
            case 0:
                return AnimationSearch.a(this.search, obj);
            case 1:
                return AnimationSearch.d(this.search, (TargetBasedAnimation) obj);
            case 2:
                return AnimationSearch.f(this.search, (DecayAnimation) obj);
            case 3:
                return AnimationSearch.j(this.search, (TransitionSearchInfo) obj);
            case 4:
                return AnimationSearch.e(this.search, (AnimatedContentSearchInfo) obj);
            case 5:
                return AnimationSearch.g(this.search, (AnimatedVisibilitySearchInfo) obj);
            case 6:
                return AnimationSearch.c(this.search, (AnimateXAsStateSearchInfo) obj);
            // For example, index 7 and index 42 both land here and cast the argument to
            // InfiniteTransitionSearchInfo.
            default:
                return AnimationSearch.i(this.search, (InfiniteTransitionSearchInfo) obj);
        }
    }
}
