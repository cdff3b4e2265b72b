/*
 * Drives a film listing screen through a FlowRedux state machine whose condition blocks react to
 * flags in AllFilmState rather than to actions directly. Actions only flip flags such as
 * categoryId, isLoading, isLoadingMore and isFilterConfigLoading. The spec then runs the matching
 * load in a fixed chain: primary channels resolve, then the initial channel configuration loads,
 * then any sub-channel filter reload runs, and finally first-page or load-more video fetches run.
 * Every use case failure becomes a ShowMessage effect, while the state still moves to a resolved
 * or idle value so the chain does not stall. The use cases are pulled from Koin.
 */
package com.yy.myuko.shared.presentation.screen.film

import arrow.core.Either
import arrow.fx.coroutines.parZip
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.category.model.Category
import com.yy.myuko.shared.domain.category.model.FilmBilling
import com.yy.myuko.shared.domain.category.model.FilmSort
import com.yy.myuko.shared.domain.category.model.FilterDimension
import com.yy.myuko.shared.domain.category.model.FilterOption
import com.yy.myuko.shared.domain.category.model.videoStyleFilterDimensionCodes
import com.yy.myuko.shared.domain.category.usecase.GetCategoriesUseCase
import com.yy.myuko.shared.domain.category.usecase.GetCategoryVideosUseCase
import com.yy.myuko.shared.domain.category.usecase.GetFilmFilterUseCase
import com.yy.myuko.shared.domain.category.usecase.GetSubTypesUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * categoryId seeds the first state, and initialTagName is matched once against filter option names
 * to preselect a filter; a blank tag preselects nothing.
 */
class AllFilmViewModel(
    private val categoryId: String = "",
    private val initialTagName: String = "",
) : StateMachineMviViewModel<AllFilmState, Any, AllFilmEffect>(), KoinComponent {

    /**
     * Resolved lazily by Koin on first access, so the use cases are not created until a condition
     * block first runs them.
     */
    internal val getFilmFilterUseCase: GetFilmFilterUseCase by inject()
    private val getCategoryVideosUseCase: GetCategoryVideosUseCase by inject()
    internal val getSubTypesUseCase: GetSubTypesUseCase by inject()
    private val getCategoriesUseCase: GetCategoriesUseCase by inject()

    /**
     * The machine starts with only the constructor's categoryId set; every load after that is
     * triggered by the flags the spec watches.
     */
    override val initialize: FlowReduxStateMachineFactory<AllFilmState, Any>.() -> Unit = {
        initializeWith {
            AllFilmState(categoryId)
        }
    }

    override val spec: FlowReduxBuilder<AllFilmState, Any>.() -> Unit = {
        inState<AllFilmState> {
            // On failure the load still resolves, to an empty list, because the configuration
            // block below only runs once the load state is Resolved.
            condition({ it.primaryChannelsLoadState is PrimaryChannelsLoadState.Loading }) {
                onEnter {
                    when (val result = getSubTypesUseCase(snapshot.categoryId)) {
                        is Either.Right -> mutate {
                            copy(primaryChannels = result.value, primaryChannelsLoadState = PrimaryChannelsLoadState.Resolved(result.value))
                        }
                        is Either.Left -> {
                            poseEffect(AllFilmEffect.ShowMessage(result.value.message))
                            mutate {
                                copy(primaryChannelsLoadState = PrimaryChannelsLoadState.Resolved(emptyList()))
                            }
                        }
                    }
                }
            }

            // Runs the full channel configuration once per primary channel. Keying on categoryId
            // cancels an in-flight load and starts over when ChangePrimaryChannel swaps the id and
            // clears isInitialConfigurationLoaded.
            condition({
                it.primaryChannelsLoadState is PrimaryChannelsLoadState.Resolved &&
                    !it.isInitialConfigurationLoaded
            }) {
                untilIdentityChanges({ it.categoryId }) {
                    onEnter {
                        loadPrimaryChannelConfiguration(snapshot)
                    }
                }
            }

            // Reloads filters only after the initial configuration, when a sub-channel change has
            // set isFilterConfigLoading. applyFilterConfiguration clears that flag and resets
            // selectedIndices to empty, which unblocks the first-page load.
            condition({ it.isInitialConfigurationLoaded && it.isFilterConfigLoading }) {
                untilIdentityChanges({ dimensionChannelId(it) }) {
                    onEnter {
                        val resolution = resolveFilterConfiguration(
                            getFilmFilterUseCase(dimensionChannelId(snapshot)),
                        )
                        resolution.error?.let { poseEffect(AllFilmEffect.ShowMessage(it.message)) }
                        mutate { applyFilterConfiguration(this, resolution) }
                    }
                }
            }

            on<AllFilmAction.ChangePrimaryChannel>(ExecutionPolicy.CancelPrevious) { action ->
                mutate {
                    // Clearing isInitialConfigurationLoaded re-enters the configuration block for
                    // the new id, and isLoading marks a first-page fetch for when the load
                    // condition holds.
                    copy(
                        categoryId = action.categoryId,
                        isInitialConfigurationLoaded = false,
                        isLoading = true,
                    )
                }
            }

            on<AllFilmAction.ChangeFilter>(ExecutionPolicy.CancelPrevious) { action ->
                mutate {
                    // Map plus a pair replaces an earlier pick for the same dimension id, so {"a"
                    // to 1} + ("a" to 3) gives {"a" to 3}.
                    copy(
                        selectedIndices = selectedIndices + (action.dimensionId to action.optionIndex),
                        isLoading = true,
                    )
                }
            }

            on<AllFilmAction.ChangeSort>(ExecutionPolicy.CancelPrevious) { action ->
                mutate { copy(selectedSort = action.sort, isLoading = true) }
            }

            on<AllFilmAction.ChangeBilling>(ExecutionPolicy.CancelPrevious) { action ->
                mutate { copy(selectedBilling = action.billing, isLoading = true) }
            }

            on<AllFilmAction.ChangeSubChannel>(ExecutionPolicy.CancelPrevious) { action ->
                mutate {
                    // Setting isFilterConfigLoading holds back the first-page fetch until the
                    // filter configuration for the new sub-channel has been applied.
                    copy(
                        subChannelId = action.subChannelId,
                        isFilterConfigLoading = true,
                        isLoading = true,
                    )
                }
            }

            on<AllFilmAction.Refresh>(ExecutionPolicy.CancelPrevious) {
                // loadVideos clears isPullToRefresh again on both success and failure.
                mutate { copy(isPullToRefresh = true, isLoading = true) }
            }

            on<AllFilmAction.LoadMore>(ExecutionPolicy.CancelPrevious) {
                // Ignored while any fetch runs, so pageIndex moves by one per finished page; for
                // example, pageIndex 2 becomes 3 and the load-more block then asks for page 3.
                if (snapshot.isLoading || snapshot.isLoadingMore) {
                    noChange()
                } else {
                    mutate { copy(isLoadingMore = true, pageIndex = pageIndex + 1) }
                }
            }

            condition({
                // The load-more block excludes isLoading, so a first-page load and a load-more never
                // run for the same state. Also waits until filter config is loaded and sort is resolved.
                !it.isFilterConfigLoading && isSortConfigResolved(it) && it.isLoading
            }) {
                // A change in the query identity while a fetch runs cancels that fetch and starts
                // a new one for the newer query.
                untilIdentityChanges({ listQueryIdentity(it) }) {
                    onEnter {
                        loadVideos(snapshot, false)
                    }
                }
            }

            // Load-more only runs when no first-page fetch is pending, and it uses the pageIndex
            // that LoadMore already incremented.
            condition({ it.isLoadingMore && !it.isLoading }) {
                untilIdentityChanges({ listQueryIdentity(it) }) {
                    onEnter {
                        loadVideos(snapshot, true)
                    }
                }
            }
        }
    }

    /** Sends [action] to the state machine, so the screen can write `viewModel(action)`. */
    operator fun invoke(action: Any) = dispatchAction(action)

    /**
     * Carries the outcome of one filter request. When error is set, the config fields hold
     * fallbacks and all three row orders are null.
     */
    data class FilterConfigurationResolution(
        val error: GenericError?,
        val dimensions: List<FilterDimension>,
        val sortConfig: SortConfig,
        val defaultSort: FilmSort,
        val billingConfig: BillingConfig,
        val sortRowOrder: Int?,
        val billingRowOrder: Int?,
        val subChannelRowOrder: Int?,
    )

    /**
     * Both requests use the same id and run concurrently on Dispatchers.Default; parZip waits for
     * both. Categories flagged isChannel feed the sub-channel row, and the rest become a category
     * filter dimension placed ahead of the server's filter dimensions.
     */
    internal suspend fun ChangeableState<AllFilmState>.loadPrimaryChannelConfiguration(
        state: AllFilmState,
    ): ChangedState<AllFilmState> {
        val channelCategoryId = state.categoryId
        val (filterResult, categoriesResult) = parZip(
            Dispatchers.Default,
            { getFilmFilterUseCase(channelCategoryId) },
            { getCategoriesUseCase(channelCategoryId) },
        ) { filters, categories -> filters to categories }
        val filterResolution = resolveFilterConfiguration(filterResult)
        val (categoriesError, allCategories) = when (categoriesResult) {
            is Either.Right -> null to categoriesResult.value
            is Either.Left -> categoriesResult.value to emptyList<Category>()
        }
        val channels = allCategories.filter { it.isChannel }
        val subChannels = allCategories.filter { !it.isChannel }
        // When both requests fail, the filter error wins and only one message is shown.
        val resolvedError = filterResolution.error ?: categoriesError
        resolvedError?.let { poseEffect(AllFilmEffect.ShowMessage(it.message)) }
        val allDimensions = buildFilterDimensions(
            subChannels,
            filterResolution.dimensions,
            filterResolution.subChannelRowOrder ?: 0,
        )
        // The initial tag only applies on the first configuration load; later primary channel
        // changes start with no picks.
        val initialSelectedIndices = if (state.hasAppliedInitialTag) {
            emptyMap()
        } else {
            resolveInitialTagSelectedIndices(allDimensions)
        }
        return mutate {
            // applyFilterConfiguration runs first, and the copy after it replaces
            // subChannelDimension with one built from the fresh channels. hasAppliedInitialTag is
            // set to true even when no option matched the tag.
            val filterState = applyFilterConfiguration(
                this,
                filterResolution,
                allDimensions,
                initialSelectedIndices,
            )
            filterState.copy(
                subChannelDimension = buildSubChannelDimension(
                    channels,
                    filterResolution.subChannelRowOrder ?: 0,
                ),
                isInitialConfigurationLoaded = true,
                hasAppliedInitialTag = true,
            )
        }
    }

    /**
     * Sort, billing and category rows are found by canonicalCode, taking the first match for each.
     * All other dimensions are kept as the generic video filters.
     */
    internal fun resolveFilterConfiguration(
        result: Either<GenericError, List<FilterDimension>>,
    ): FilterConfigurationResolution {
        val (filterError, filterDimensions) = when (result) {
            is Either.Right -> null to result.value
            is Either.Left -> result.value to emptyList<FilterDimension>()
        }
        val findDimension = { canonical: String ->
            filterDimensions.firstOrNull { dimension ->
                dimension.canonicalCode == canonical
            }
        }
        val sortDimension = findDimension("sort")
        val billingDimension = findDimension("billing")
        val subChannelDimension = findDimension("category")
        val videoDimensions = filterDimensions.filterNot { dimension ->
            dimension.canonicalCode in SYNTHETIC_DIMENSION_CODES
        }
        val sortOptions = sortDimension?.sortOptions.orEmpty()
        // A failed request never reports its partial data. Sort falls back to ErrorFallback with
        // Comprehensive, billing to Unavailable, and row orders to null.
        val sortConfig = if (filterError == null) {
            SortConfig.Resolved(sortOptions)
        } else {
            SortConfig.ErrorFallback
        }
        val defaultSort = if (filterError == null) {
            // With no sort options, for example an empty sort dimension, the default is
            // Comprehensive.
            sortOptions.firstOrNull()?.sort ?: FilmSort.Comprehensive
        } else {
            FilmSort.Comprehensive
        }
        val billingConfig = if (filterError != null) {
            BillingConfig.Unavailable
        } else {
            BillingConfig.Resolved(billingDimension?.billingOptions.orEmpty())
        }
        return FilterConfigurationResolution(
            error = filterError,
            dimensions = videoDimensions,
            sortConfig = sortConfig,
            defaultSort = defaultSort,
            billingConfig = billingConfig,
            sortRowOrder = sortDimension?.sortOrder.takeIf { filterError == null },
            billingRowOrder = billingDimension?.sortOrder.takeIf { filterError == null },
            subChannelRowOrder = subChannelDimension?.sortOrder.takeIf { filterError == null },
        )
    }

    /**
     * Always resets selectedIndices, by default to empty, so earlier filter picks are cleared
     * whenever the configuration reloads.
     */
    internal fun applyFilterConfiguration(
        state: AllFilmState,
        resolution: FilterConfigurationResolution,
        allDimensions: List<FilterDimension> = resolution.dimensions,
        initialSelectedIndices: Map<String, Int> = emptyMap(),
    ): AllFilmState = state.copy(
        dimensions = allDimensions,
        selectedIndices = initialSelectedIndices,
        sortConfig = resolution.sortConfig,
        selectedSort = if (state.selectedSort == FilmSort.Comprehensive) {
            // Comprehensive is treated as not yet chosen, so the server's default replaces it. Any
            // other pick survives reloads, and a user who explicitly chose Comprehensive gets the
            // new default.
            resolution.defaultSort
        } else {
            state.selectedSort
        },
        billingConfig = resolution.billingConfig,
        selectedBilling = resolveSelection(
            config = resolution.billingConfig,
            selected = state.selectedBilling,
        ),
        sortRowOrder = resolution.sortRowOrder,
        billingRowOrder = resolution.billingRowOrder,
        subChannelDimension = resolution.subChannelRowOrder?.let { rowOrder ->
            state.subChannelDimension?.copy(sortOrder = rowOrder)
        } ?: state.subChannelDimension,
        isFilterConfigLoading = false,
    )

    /**
     * Keeps the selected billing if the resolved options contain it, otherwise takes the first
     * option. With no options, including when config is Unavailable, it falls back to All.
     */
    private fun resolveSelection(
        config: BillingConfig,
        selected: FilmBilling,
    ): FilmBilling {
        val options = (config as? BillingConfig.Resolved)?.options.orEmpty()
        return if (options.any { it.billing == selected }) {
            selected
        } else {
            options.firstOrNull()?.billing ?: FilmBilling.All
        }
    }

    internal suspend fun ChangeableState<AllFilmState>.loadVideos(
        state: AllFilmState,
        loadMore: Boolean,
    ): ChangedState<AllFilmState> {
        // A first-page load (new query or refresh) starts again at page 1; only load-more pages on.
        val page = if (loadMore) state.pageIndex else 1
        // Filters, category and billing come from helpers that read the same snapshot, so a fetch
        // always uses one consistent state.
        val result = getCategoryVideosUseCase.invoke(
            page = page,
            categoryId = videoCategoryId(state),
            filterValues = selectedFilters(state),
            sort = state.selectedSort,
            billing = selectedBilling(state),
        )
        return when (result) {
            is Either.Right -> {
                val videos = result.value
                mutate {
                    // Load-more appends the new page to the videos already held; distinctBy keeps
                    // the first copy of an id that shows up on two pages. A first-page load
                    // replaces the whole list.
                    val previousVideos = if (loadMore) {
                        allVideosResult?.videos.orEmpty()
                    } else {
                        emptyList()
                    }
                    copy(
                        allVideosResult = videos.copy(
                            videos = (previousVideos + videos.videos).distinctBy { it.id },
                        ),
                        pageIndex = page,
                        isPullToRefresh = false,
                        isLoading = false,
                        isLoadingMore = false,
                    )
                }
            }
            is Either.Left -> {
                // Videos already shown are kept on failure. Load-more rolls pageIndex back, so
                // when page 3 fails pageIndex returns to 2 and the next LoadMore asks for page 3
                // again.
                val error = result.value
                poseEffect(AllFilmEffect.ShowMessage(error.message))
                mutate {
                    copy(
                        pageIndex = if (loadMore) page - 1 else pageIndex,
                        isPullToRefresh = false,
                        isLoading = false,
                        isLoadingMore = false,
                    )
                }
            }
        }
    }

    /**
     * The category dimension, when present, always comes first, ahead of the server dimensions in
     * their given order.
     */
    internal fun buildFilterDimensions(
        subChannels: List<com.yy.myuko.shared.domain.category.model.Category>,
        dimensions: List<FilterDimension>,
        subChannelsRowOrder: Int,
    ): List<FilterDimension> = buildList {
        buildCategoryDimension(subChannels, subChannelsRowOrder)?.let(::add)
        addAll(dimensions)
    }

    private fun buildCategoryDimension(
        categories: List<com.yy.myuko.shared.domain.category.model.Category>,
        sortOrder: Int,
    ): FilterDimension? {
        // Without categories there is no category row. The fixed id keeps selectedIndices keys for
        // this row the same across reloads.
        if (categories.isEmpty()) return null
        return FilterDimension(
            id = "__category_filter__",
            name = "分类",
            code = "category",
            sortOrder = sortOrder,
            options = categories.map { cat ->
                FilterOption(id = cat.id, name = cat.name, code = cat.code)
            },
        )
    }

    private fun buildSubChannelDimension(
        subChannels: List<com.yy.myuko.shared.domain.category.model.Category>,
        sortOrder: Int,
    ): FilterDimension? {
        // Same shape as the category dimension but with its own fixed id, and it is stored in
        // subChannelDimension rather than in the filter list.
        if (subChannels.isEmpty()) return null
        return FilterDimension(
            id = "__sub_type__",
            name = "二级频道",
            code = "category",
            sortOrder = sortOrder,
            options = subChannels.map { cat ->
                FilterOption(id = cat.id, name = cat.name, code = cat.code)
            },
        )
    }

    /**
     * The stored selection is the match index plus one, so a tag matching the third option (index
     * 2) is stored as 3.
     */
    private fun resolveInitialTagSelectedIndices(dimensions: List<FilterDimension>): Map<String, Int> {
        val normalizedTag = initialTagName.trim()
        if (normalizedTag.isBlank()) return emptyMap()
        // No dimension with a matching option means no preselection.
        val match = dimensions.firstOptionNamed(videoStyleFilterDimensionCodes, normalizedTag)
            ?: return emptyMap()
        return mapOf(match.dimension.id to match.optionIndex + 1)
    }

    /**
     * Codes are tried in the iteration order of dimensionCodes, and for each code only the first
     * dimension with that code is checked. The lazy sequence stops at the first code that yields a
     * match, so code order sets priority.
     */
    private fun List<FilterDimension>.firstOptionNamed(
        dimensionCodes: Iterable<String>,
        optionName: String,
    ): InitialTagFilterMatch? = dimensionCodes
        .asSequence()
        .mapNotNull { code ->
            firstOrNull { it.code == code }?.matchedOption(optionName)
        }
        .firstOrNull()

    /**
     * Option names are trimmed and compared without regard to case against the already trimmed
     * tag. indexOfFirst gives -1 when nothing matches, and takeIf turns that into null.
     */
    private fun FilterDimension.matchedOption(optionName: String): InitialTagFilterMatch? =
        options.indexOfFirst { it.name.trim().equals(optionName, ignoreCase = true) }
            .takeIf { it >= 0 }
            ?.let { optionIndex ->
                InitialTagFilterMatch(
                    dimension = this,
                    optionIndex = optionIndex,
                )
            }

    private data class InitialTagFilterMatch(
        val dimension: FilterDimension,
        val optionIndex: Int,
    )

    /**
     * These canonical codes are dropped from the generic dimensions in resolveFilterConfiguration,
     * since they get dedicated rows instead.
     */
    companion object {
        // Canonical codes that get their own rows instead of generic filter dimensions.
        private val SYNTHETIC_DIMENSION_CODES = setOf(
            "sort",
            "billing",
            "category",
        )
    }
}
