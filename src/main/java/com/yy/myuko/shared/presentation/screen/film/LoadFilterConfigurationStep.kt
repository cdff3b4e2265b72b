/*
 * Runs as a suspend state step: reads the channel id from the snapshot, fetches filter
 * configuration and sub-types concurrently off the main thread, shows at most one error message,
 * merges both lists through the view model and writes the result back in a single mutate.
 */
package com.yy.myuko.shared.presentation.screen.film

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.shared.domain.category.model.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 加载筛选配置：
 * - 按当前维度 channelId 并行读取筛选维度与子类型；
 * - 出错时发出提示；
 * - 合并两者后写回状态。
 */
internal class LoadFilterConfigurationStep(
    private val model: AllFilmViewModel,
) : suspend (ChangeableState<AllFilmState>) -> ChangedState<AllFilmState> {
    override suspend fun invoke(state: ChangeableState<AllFilmState>): ChangedState<AllFilmState> {
        // An empty id means no channel: the filter use case then receives null and the sub-type
        // fetch is skipped.
        val channelId = dimensionChannelId(state.snapshot)
        // coroutineScope returns only after both requests finish; if one throws, the other is
        // cancelled and the exception propagates.
        val (filterResult, subTypesResult) = coroutineScope {
            val filterDeferred =
                async(Dispatchers.Default) { model.getFilmFilterUseCase.invoke(channelId.takeIf { value -> value.isNotEmpty() }) }
            val subTypesDeferred = async(Dispatchers.Default) {
                // Defaults to an empty success, so an empty channel yields no sub-types and no
                // error.
                var result: Either<GenericError, List<Category>> = Either.Right(emptyList())
                if (channelId.isNotEmpty()) {
                    result = model.getSubTypesUseCase.getAllSubTypes(channelId)
                }
                result
            }
            filterDeferred.await() to subTypesDeferred.await()
        }
        val filterResolution = model.resolveFilterConfiguration(filterResult)
        // A failed sub-type fetch becomes an error plus an empty list, so merging still runs with
        // the filter dimensions alone.
        val (subTypeError, subTypeDimensions) = when (subTypesResult) {
            is Either.Right -> Pair<GenericError?, List<Category>>(null, subTypesResult.value)
            is Either.Left -> Pair<GenericError?, List<Category>>(
                subTypesResult.value, emptyList()
            )
        }
        // The filter error takes precedence; when both calls fail, only its message is shown.
        val finalError = filterResolution.error ?: subTypeError
        if (finalError != null) {
            model.poseEffect(AllFilmEffect.ShowMessage(finalError.message))
        }
        val dimensions = filterResolution.dimensions
        // A missing row order falls back to 0.
        val subChannelTabOrderNo = filterResolution.subChannelRowOrder ?: 0
        // 合并子类型与筛选维度
        val mergedDimensions = model.buildFilterDimensions(
            subTypeDimensions,
            dimensions,
            subChannelTabOrderNo
        )
        // with(model) puts applyFilterConfiguration in scope, and this@mutate passes the state
        // being mutated.
        return state.mutate { with(model) { applyFilterConfiguration(this@mutate, filterResolution, mergedDimensions) } }
    }
}
