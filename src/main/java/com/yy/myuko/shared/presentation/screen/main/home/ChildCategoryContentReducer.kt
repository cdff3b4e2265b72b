package com.yy.myuko.shared.presentation.screen.main.home

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import kotlin.jvm.internal.Ref

// Stores the child category's content state in HomeState.categoryContents when it changed.
internal class ChildCategoryContentReducer(
    private val childCategoryId: Ref.ObjectRef<String?>,
) {
    suspend operator fun invoke(
        state: ChangeableState<HomeState>,
        contentState: CategoryContentState,
    ): ChangedState<HomeState> {
        // The id is read from the shared ref on every call; when it is null, the content is
        // dropped.
        val id = childCategoryId.element ?: return state.noChange()
        // Equal content yields noChange, so no identical state is emitted.
        if (state.snapshot.categoryContents[id] == contentState) return state.noChange()
        return state.mutate {
            // Adds or replaces only this id's entry, e.g. {"a"→x} plus ("b", y) gives {"a"→x,
            // "b"→y}.
            copy(categoryContents = categoryContents + (id to contentState))
        }
    }
}
