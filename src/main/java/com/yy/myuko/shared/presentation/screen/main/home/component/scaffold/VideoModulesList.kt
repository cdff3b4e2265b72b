/*
 * Turns home-page video modules into LazyList items and works out the sizes and keys those items
 * need. videoModulesLazyItems first filters, de-duplicates and reorders the modules through
 * renderableVideoModules, then works out each module's column count from the container width. It
 * emits spacer and title items, then picks a renderer: a single item holding a LazyRow for Strip,
 * one item per row for Grid and for Guess, or a single item whose custom MeasurePolicy places
 * cards with calculateVideoModuleWaterfallLayout for Waterfall. Every card goes through
 * VideoModuleFilmCard, and every key starts with "video-module-" plus the module id, so keys from
 * different modules do not collide.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.scaffold

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.yy.myuko.shared.domain.home.model.VideoModuleCover
import com.yy.myuko.shared.domain.home.model.VideoModuleLayout
import com.yy.myuko.shared.domain.home.model.VideoModuleSource
import com.yy.myuko.shared.presentation.screen.main.home.model.VideoModuleDisplayFieldsUiModel
import com.yy.myuko.shared.presentation.screen.main.home.model.VideoModuleUiModel
import com.yy.myuko.shared.presentation.screen.main.home.model.isRenderable
import com.yy.myuko.shared.presentation.widget.RankTitle
import com.yy.myuko.shared.presentation.widget.film.FilmItem
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel
import com.yy.myuko.shared.presentation.widget.film.RankFlagBadge

/**
 * Minimum card width for Grid modules with horizontal covers; calculateVideoModuleColumns fits as
 * many columns of at least this width as the padded width allows.
 */
private val HorizontalGridItemMinWidth = 160.dp

/**
 * Minimum card width for Grid modules with vertical or Unknown covers.
 */
private val VerticalGridItemMinWidth = 104.dp

/**
 * Minimum card width for Waterfall modules, whatever their cover.
 */
private val WaterfallItemMinWidth = 160.dp

/**
 * 首页视频模块 UI 使用的假数据。
 */
private val fakeVideoModulesPreviewFilms: List<FilmUiModel> = listOf(
    FilmUiModel(
        id = "preview-film-1",
        title = "风起长林",
        subTitle = "山河入梦",
        coverUrl = "https://picsum.photos/seed/video-module-1/640/360",
        posterUrl = "https://picsum.photos/seed/video-module-poster-1/480/640",
        totalEpisodes = 36,
        currentEpisodes = 12,
        isFinished = false,
        playCount = 126_800,
        score = 9.1,
        tags = "剧情 古装"
    ),
    FilmUiModel(
        id = "preview-film-2",
        title = "星海回声",
        subTitle = "穿越群星的约定",
        coverUrl = "https://picsum.photos/seed/video-module-2/640/360",
        posterUrl = "https://picsum.photos/seed/video-module-poster-2/480/640",
        totalEpisodes = 24,
        currentEpisodes = 24,
        isFinished = true,
        playCount = 98_500,
        score = 8.8,
        tags = "科幻 冒险"
    ),
    FilmUiModel(
        id = "preview-film-3",
        title = "旧城来信",
        subTitle = "一封迟到十年的信",
        coverUrl = "https://picsum.photos/seed/video-module-3/640/360",
        posterUrl = "https://picsum.photos/seed/video-module-poster-3/480/640",
        totalEpisodes = 18,
        currentEpisodes = 8,
        isFinished = false,
        playCount = 75_600,
        score = 8.6,
        tags = "悬疑 都市"
    ),
    FilmUiModel(
        id = "preview-film-4",
        title = "盛夏晴空",
        subTitle = "青春正好",
        coverUrl = "https://picsum.photos/seed/video-module-4/640/360",
        posterUrl = "https://picsum.photos/seed/video-module-poster-4/480/640",
        totalEpisodes = 20,
        currentEpisodes = 16,
        isFinished = false,
        playCount = 64_300,
        score = 8.3,
        tags = "青春 校园"
    ),
    FilmUiModel(
        id = "preview-film-5",
        title = "无声航线",
        subTitle = "迷雾中的真相",
        coverUrl = "https://picsum.photos/seed/video-module-5/640/360",
        posterUrl = "https://picsum.photos/seed/video-module-poster-5/480/640",
        totalEpisodes = 12,
        currentEpisodes = 12,
        isFinished = true,
        playCount = 51_200,
        score = 8.9,
        tags = "犯罪 悬疑"
    ),
    FilmUiModel(
        id = "preview-film-6",
        title = "向山而行",
        subTitle = "记录旷野与远方",
        coverUrl = "https://picsum.photos/seed/video-module-6/640/360",
        posterUrl = "https://picsum.photos/seed/video-module-poster-6/480/640",
        totalEpisodes = 10,
        currentEpisodes = 6,
        isFinished = false,
        playCount = 43_800,
        score = 9.3,
        tags = "纪录片 自然"
    )
)

/**
 * Sample modules covering Strip, Grid and Waterfall, plus a Guess module whose Waterfall layout is
 * still laid out as a grid because videoModulesLazyItems checks the source before the layout.
 */
private val fakeVideoModulesPreviewData: List<VideoModuleUiModel> = listOf(
    VideoModuleUiModel(
        id = "preview-strip",
        name = "正在热播",
        source = VideoModuleSource.Hot,
        cover = VideoModuleCover.Horizontal,
        layout = VideoModuleLayout.Strip,
        displayCount = 6,
        displayRows = 0,
        returnLimit = 6,
        builtin = true,
        displayFields = VideoModuleDisplayFieldsUiModel(
            title = true,
            episode = true,
            badge = false,
            rank = true
        ),
        boardTabs = emptyList(),
        films = fakeVideoModulesPreviewFilms
    ),
    VideoModuleUiModel(
        id = "preview-grid",
        name = "本周新剧",
        source = VideoModuleSource.New,
        cover = VideoModuleCover.Vertical,
        layout = VideoModuleLayout.Grid,
        displayCount = 0,
        displayRows = 2,
        returnLimit = 6,
        builtin = false,
        displayFields = VideoModuleDisplayFieldsUiModel(
            title = true,
            episode = true,
            badge = true,
            rank = false
        ),
        boardTabs = emptyList(),
        films = fakeVideoModulesPreviewFilms
    ),
    VideoModuleUiModel(
        id = "preview-waterfall",
        name = "编辑精选",
        source = VideoModuleSource.Manual,
        cover = VideoModuleCover.Horizontal,
        layout = VideoModuleLayout.Waterfall,
        displayCount = 0,
        displayRows = 0,
        returnLimit = 5,
        builtin = false,
        displayFields = VideoModuleDisplayFieldsUiModel(
            title = true,
            episode = false,
            badge = false,
            rank = false
        ),
        boardTabs = emptyList(),
        films = fakeVideoModulesPreviewFilms.take(5)
    ),
    VideoModuleUiModel(
        id = "preview-guess-grid",
        name = "猜你喜欢",
        source = VideoModuleSource.Guess,
        cover = VideoModuleCover.Vertical,
        layout = VideoModuleLayout.Waterfall,
        displayCount = 0,
        displayRows = 0,
        returnLimit = 6,
        builtin = true,
        displayFields = VideoModuleDisplayFieldsUiModel(
            title = true,
            episode = true,
            badge = true,
            rank = false
        ),
        boardTabs = emptyList(),
        films = fakeVideoModulesPreviewFilms
    )
)

/**
 * 计算视频模块列数。
 *
 * Strip 和 Unknown 返回 0。Grid 和 Waterfall 按最小卡片宽度能容纳的最大列数展开，宽度不足时
 * 保留单列；Waterfall、横版 Grid 和竖版 Grid 分别使用各自的最小宽度。
 */
fun calculateVideoModuleColumns(
    containerWidth: Dp,
    horizontalPadding: Dp,
    spacing: Dp,
    cover: VideoModuleCover,
    layout: VideoModuleLayout
): Int {
    // Strip and Unknown get 0, so callers must not pass this result to
    // calculateVideoModuleItemWidth or chunked for those layouts, since both need a positive
    // count.
    return when (layout) {
        VideoModuleLayout.Strip,
        VideoModuleLayout.Unknown -> 0

        VideoModuleLayout.Grid,
        VideoModuleLayout.Waterfall -> {
            // Waterfall is checked before the cover, so a Waterfall module uses 160dp even when
            // its cover is vertical.
            val minimumWidth = when {
                layout == VideoModuleLayout.Waterfall -> WaterfallItemMinWidth
                cover == VideoModuleCover.Horizontal -> HorizontalGridItemMinWidth
                else -> VerticalGridItemMinWidth
            }
            // n columns fit when n*min + (n-1)*spacing <= available, which is the same as n <=
            // (available+spacing)/(min+spacing). Example: 360dp container, 16dp padding, 8dp
            // spacing gives 328dp available; a vertical Grid gets 336/112 = 3 columns and a
            // horizontal Grid gets 336/168 = 2. Padding wider than the container clamps to 0, and
            // the result is then raised to 1.
            val available = (containerWidth - horizontalPadding * 2).coerceAtLeast(0.dp)
            (((available + spacing) / (minimumWidth + spacing)).toInt()).coerceAtLeast(1)
        }
    }
}

/**
 * 计算视频模块列数；猜你喜欢始终按 Grid 计算。
 */
fun calculateVideoModuleColumns(
    module: VideoModuleUiModel,
    containerWidth: Dp,
    horizontalPadding: Dp,
    spacing: Dp
): Int = calculateVideoModuleColumns(
    containerWidth = containerWidth,
    horizontalPadding = horizontalPadding,
    spacing = spacing,
    cover = module.cover,
    layout = if (module.source == VideoModuleSource.Guess) {
        // Guess modules are always laid out as a grid, so they need a column count of at least 1
        // even when their layout is Strip (which would give 0) or Waterfall.
        VideoModuleLayout.Grid
    } else {
        module.layout
    }
)

/**
 * 根据可用宽度和列数计算海报/封面卡片宽度。
 */
fun calculateVideoModuleItemWidth(
    containerWidth: Dp,
    horizontalPadding: Dp,
    spacing: Dp,
    columns: Int
): Dp {
    // Guards the division below and keeps a zero column count from Strip or Unknown out.
    require(columns > 0) { "columns must be greater than zero" }
    // The gaps between columns are removed before dividing. Example: 360dp container, 16dp
    // padding, 8dp spacing and 3 columns give (360 - 32 - 16) / 3 = 104dp.
    val available = (containerWidth - horizontalPadding * 2 - spacing * (columns - 1))
        .coerceAtLeast(0.dp)
    return available / columns
}

/**
 * 按封面方向计算 Strip 首屏可见卡片宽度：横版 2 张，竖版 3 张。
 */
fun calculateVideoModuleStripItemWidth(
    containerWidth: Dp,
    horizontalPadding: Dp,
    spacing: Dp,
    cover: VideoModuleCover
): Dp {
    // The number of cards that fill the first screen of the LazyRow exactly, given its horizontal
    // contentPadding.
    val visibleUnits = when (cover) {
        VideoModuleCover.Horizontal -> 2
        VideoModuleCover.Vertical,
        VideoModuleCover.Unknown -> 3
    }
    // Example with a 360dp container, 16dp padding and 8dp spacing: horizontal gives (360 - 32 -
    // 8) / 2 = 160dp, and vertical or Unknown gives (360 - 32 - 16) / 3 = 104dp.
    val available = (containerWidth - horizontalPadding * 2 - spacing * (visibleUnits - 1))
        .coerceAtLeast(0.dp)
    return available / visibleUnits
}

/**
 * 使用最短列策略计算瀑布流坐标；多列同高时取靠前的列。
 */
fun calculateVideoModuleWaterfallLayout(
    itemHeights: List<Int>,
    columns: Int,
    verticalSpacing: Int
): VideoModuleWaterfallLayout {
    // IntArray(columns) and the column choice below both need at least one column.
    require(columns > 0) { "columns must be greater than zero" }
    require(verticalSpacing >= 0) { "verticalSpacing must not be negative" }

    // Each entry is the bottom edge of its column in px; 0 means no card has added height there
    // yet.
    val columnHeights = IntArray(columns)
    // One placement per input height, in the same order, so measure can look up placements[index]
    // for each placeable.
    val placements = ArrayList<VideoModuleWaterfallPlacement>(itemHeights.size)
    itemHeights.forEach { height ->
        val column = columnHeights.indices.minBy { columnHeights[it] }
        // A column still at height 0 gets its next card at top 0 with no leading gap. This also
        // happens when a column holds only zero-height cards.
        val top = if (columnHeights[column] == 0) {
            0
        } else {
            columnHeights[column] + verticalSpacing
        }
        // Negative heights are counted as 0, so a column's bottom never moves upward.
        columnHeights[column] = top + height.coerceAtLeast(0)
        placements += VideoModuleWaterfallPlacement(column = column, top = top)
    }
    // Example with heights [100, 120, 90], 2 columns and gap 8: card 0 goes to column 0 at top 0,
    // card 1 to column 1 at top 0, and card 2 to column 0 at top 108. The total height is 198. An
    // empty list gives height 0.
    return VideoModuleWaterfallLayout(
        placements = placements,
        height = columnHeights.maxOrNull() ?: 0
    )
}

/**
 * 只保留可渲染的模块并按 id 去重。
 *
 * 猜你喜欢排在其他模块之后，其他模块之间保持原有相对顺序。
 */
fun List<VideoModuleUiModel>.renderableVideoModules(): List<VideoModuleUiModel> {
    // Filtering comes before distinctBy, so a non-renderable module cannot hide a later renderable
    // one with the same id; among renderable duplicates the first one is kept.
    val renderableModules = this
        .filter { module -> module.isRenderable() }
        .distinctBy { module -> module.id }

    // Both filters keep list order, so this is a stable split into non-Guess modules followed by
    // Guess modules.
    return renderableModules.filterNot { module ->
        module.source == VideoModuleSource.Guess
    } + renderableModules.filter { module ->
        module.source == VideoModuleSource.Guess
    }
}

/**
 * `count` 不大于 0 时返回全部。
 */
private fun <T> List<T>.takePositive(count: Int): List<T> =
    if (count > 0) take(count) else this

/**
 * 按列数拆分宫格模块行；`limitRows` 时只保留 `displayRows` 行，`0` 表示全部。
 */
fun VideoModuleUiModel.toVideoModuleRows(
    columns: Int,
    limitRows: Boolean = true
): List<List<FilmUiModel>> {
    // chunked needs a positive size, so Strip and Unknown modules, whose column count is 0, must
    // not reach this.
    require(columns > 0) { "columns must be greater than zero" }
    // Films are de-duplicated by id here, so row keys and film keys built from film ids stay
    // unique.
    val films = videoModuleFilms()
    // Example: displayRows 2 and 3 columns keep the first 6 films. displayRows 0 gives a count of
    // 0, and takePositive then keeps every film.
    val visibleFilms = if (limitRows) {
        films.takePositive(displayRows * columns)
    } else {
        films
    }
    // The last row may hold fewer than columns films, but no row is ever empty.
    return visibleFilms.chunked(columns)
}

/**
 * Strip 按 `displayCount` 截取电影，`0` 表示全部。
 */
fun VideoModuleUiModel.toVideoModuleStripFilms(): List<FilmUiModel> =
    videoModuleFilms().takePositive(displayCount)

/**
 * The ratio is width divided by height: horizontal cards are 16:9, while vertical and Unknown
 * cards are 3:4, i.e. taller than wide.
 */
private fun videoModuleCoverAspectRatio(cover: VideoModuleCover): Float =
    when (cover) {
        VideoModuleCover.Horizontal -> 16f / 9f
        VideoModuleCover.Vertical,
        VideoModuleCover.Unknown -> 0.75f
    }

/**
 * 为首页模块电影提供由模块 id 与电影 id 组合的 key。
 */
fun videoModuleFilmKey(moduleId: String, filmId: String): String {
    // Keys inside a strip's LazyRow must be unique, which holds because videoModuleFilms drops
    // duplicate film ids.
    return "video-module-$moduleId-film-$filmId"
}

/**
 * 按 id 去重模块电影，并按模块封面方向调整。
 */
fun VideoModuleUiModel.videoModuleFilms(): List<FilmUiModel> {
    // De-duplication runs before the cover mapping and keeps the first film with each id.
    return films
        .distinctBy { film -> film.id }
        .map { film ->
            film.forVideoModuleCover(cover)
        }
}

/**
 * 横版模块在 `posterUrl` 不为空时用它覆盖 `coverUrl`，其他情况保持原样。
 */
fun FilmUiModel.forVideoModuleCover(cover: VideoModuleCover): FilmUiModel =
    when (cover) {
        VideoModuleCover.Horizontal -> {
            if (posterUrl.isBlank()) this else copy(coverUrl = posterUrl)
        }
        VideoModuleCover.Vertical,
        VideoModuleCover.Unknown -> this
    }

/**
 * Grid renderer. Each row becomes its own LazyList item keyed by its first film, and cards share
 * the row width through weights rather than a precomputed width.
 */
private fun LazyListScope.videoModuleGridItems(
    module: VideoModuleUiModel,
    columns: Int,
    horizontalPadding: Dp,
    horizontalFilmSpacing: Dp,
    verticalFilmSpacing: Dp,
    onFilmClicked: (FilmUiModel) -> Unit
) {
    // Rows are capped by displayRows, unlike Guess grids and waterfalls, which show every film.
    val rows = module.toVideoModuleRows(columns)
    itemsIndexed(
        items = rows,
        key = { _, films -> videoModuleRowKey(module.id, films) }
    ) { rowIndex, films ->
        Row(
            modifier = Modifier.fillMaxWidth().padding(
                start = horizontalPadding,
                top = if (rowIndex == 0) 0.dp else verticalFilmSpacing,
                end = horizontalPadding
            ),
            horizontalArrangement = Arrangement.spacedBy(horizontalFilmSpacing),
            verticalAlignment = Alignment.Top
        ) {
            // The index counts across rows so rank numbers continue. Example: with 3 columns, row
            // 1 column 2 is index 5 and shows rank 6.
            films.forEachIndexed { columnIndex, film ->
                // 按子项实际分到的列宽计算卡片尺寸。
                BoxWithConstraints(modifier = Modifier.weight(1f)) {
                    val itemSize = videoModuleItemSize(
                        width = maxWidth,
                        cover = module.cover
                    )
                    VideoModuleFilmCard(
                        module = module,
                        size = itemSize,
                        film = film,
                        index = rowIndex * columns + columnIndex,
                        onFilmClicked = onFilmClicked
                    )
                }
            }
            // 补齐行尾空槽，使不满一行的卡片与满行卡片同宽。
            repeat(columns - films.size) {
                // Spacers take the same weight as cards, and Arrangement.spacedBy also puts gaps
                // between them, so cards in a short row keep the full-row width and stay
                // left-aligned.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * 猜你喜欢按列数拆分全部电影，不受 `displayRows` 限制。
 */
private fun LazyListScope.videoModuleGuessGridItems(
    module: VideoModuleUiModel,
    columns: Int,
    itemWidth: Dp,
    horizontalPadding: Dp,
    horizontalFilmSpacing: Dp,
    verticalFilmSpacing: Dp,
    onFilmClicked: (FilmUiModel) -> Unit
) {
    // The card size is fixed up front from calculateVideoModuleItemWidth, so every Guess card has
    // the same size no matter how many films its row holds.
    val itemSize = videoModuleItemSize(itemWidth, module.cover)
    // Every film is used; displayRows is ignored here.
    val rows = module.videoModuleFilms().chunked(columns)
    itemsIndexed(
        items = rows,
        key = { _, films -> videoModuleRowKey(module.id, films) }
    ) { rowIndex, films ->
        Row(
            modifier = Modifier.fillMaxWidth().padding(
                start = horizontalPadding,
                top = if (rowIndex == 0) 0.dp else verticalFilmSpacing,
                end = horizontalPadding
            ),
            horizontalArrangement = Arrangement.spacedBy(horizontalFilmSpacing),
            verticalAlignment = Alignment.Top
        ) {
            films.forEachIndexed { columnIndex, film ->
                VideoModuleFilmCard(
                    module = module,
                    size = itemSize,
                    film = film,
                    index = rowIndex * columns + columnIndex,
                    onFilmClicked = onFilmClicked
                )
            }
            // Fixed-width spacers fill the empty slots, and spacedBy adds gaps around them as for
            // real cards, so the Row's overall arrangement matches a full row.
            repeat(columns - films.size) {
                Spacer(modifier = Modifier.width(itemSize.width))
            }
        }
    }
}

/**
 * Height is width divided by the cover ratio. Example: 160dp horizontal gives 90dp high, and 104dp
 * vertical gives about 138.7dp high.
 */
fun videoModuleItemSize(
    width: Dp,
    cover: VideoModuleCover
): DpSize =
    DpSize(
        width = width,
        height = width / videoModuleCoverAspectRatio(cover)
    )

/**
 * A strip occupies exactly one outer LazyList item, so one key per module is enough.
 */
fun videoModuleStripKey(moduleId: String): String =
    "video-module-$moduleId-strip"

/**
 * Strip renderer. The whole horizontal row is one outer item, and the cards scroll inside a nested
 * LazyRow.
 */
private fun LazyListScope.videoModuleStripItem(
    module: VideoModuleUiModel,
    horizontalPadding: Dp,
    horizontalFilmSpacing: Dp,
    onFilmClicked: (FilmUiModel) -> Unit
) {
    // Films are capped by displayCount, and 0 or less shows all of them.
    val films = module.toVideoModuleStripFilms()
    item(key = videoModuleStripKey(module.id)) {
        // 按可用宽度计算首屏卡片宽度。
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            // Uses the width this item actually receives, not the containerWidth parameter that
            // the other renderers use.
            val itemWidth = calculateVideoModuleStripItemWidth(
                containerWidth = maxWidth,
                horizontalPadding = horizontalPadding,
                spacing = horizontalFilmSpacing,
                cover = module.cover
            )
            val itemSize = videoModuleItemSize(
                width = itemWidth,
                cover = module.cover
            )
            // contentPadding insets the first and last cards by horizontalPadding while still
            // letting cards scroll under the edges.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(horizontalFilmSpacing)
            ) {
                // The zero-based index within the strip drives rank numbering, so ranks start at 1
                // for each strip.
                itemsIndexed(
                    items = films,
                    key = { _, film -> videoModuleFilmKey(module.id, film.id) }
                ) { index, film ->
            Box(
                modifier = Modifier.width(itemWidth),
                contentAlignment = Alignment.TopStart
            ) {
                VideoModuleFilmCard(
                    module = module,
                    size = itemSize,
                    film = film,
                    index = index,
                    onFilmClicked = onFilmClicked
                )
            }
                }
            }
        }
    }
}

/**
 * Waterfall modules render as one outer item, so one key per module is enough.
 */
fun videoModuleWaterfallKey(moduleId: String): String =
    "video-module-$moduleId-waterfall"

fun videoModuleTitleKey(moduleId: String): String =
    "video-module-$moduleId-title"

fun videoModuleTitleContentSpacingKey(moduleId: String): String =
    "video-module-$moduleId-title-content-spacing"

fun videoModuleSectionSpacingKey(moduleId: String): String =
    "video-module-$moduleId-section-spacing"

/**
 * Rows from chunked are never empty, so first() always has an element, and film ids are unique
 * within a module after videoModuleFilms.
 */
fun videoModuleRowKey(moduleId: String, films: List<FilmUiModel>): String =
    "video-module-$moduleId-row-${films.first().id}"

/**
 * 瀑布流整体作为一个 LazyList item，由自定义 MeasurePolicy 把卡片放到最短的列。
 */
private fun LazyListScope.videoModuleWaterfallItem(
    module: VideoModuleUiModel,
    containerWidth: Dp,
    columns: Int,
    horizontalPadding: Dp,
    horizontalFilmSpacing: Dp,
    verticalFilmSpacing: Dp,
    onFilmClicked: (FilmUiModel) -> Unit
) {
    // Every de-duplicated film is included; neither displayCount nor displayRows is applied.
    val films = module.videoModuleFilms()
    // This width sizes the cards passed in, while the MeasurePolicy below measures each child at
    // its own cellWidth worked out from the incoming constraints.
    val itemWidth = calculateVideoModuleItemWidth(
        containerWidth = containerWidth,
        horizontalPadding = horizontalPadding,
        spacing = horizontalFilmSpacing,
        columns = columns
    )
    val itemSize = videoModuleItemSize(
        width = itemWidth,
        cover = module.cover
    )
    // Keeping the whole waterfall in one item lets cards of different heights pack into columns,
    // which separate row items cannot do.
    item(key = videoModuleWaterfallKey(module.id)) {
        Layout(
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = horizontalPadding,
                vertical = 0.dp
            ),
            content = {
                films.forEachIndexed { index, film ->
                    VideoModuleFilmCard(
                        module = module,
                        size = itemSize,
                        film = film,
                        index = index,
                        onFilmClicked = onFilmClicked
                    )
                }
            },
            measurePolicy = remember(horizontalFilmSpacing, verticalFilmSpacing, columns) {
                // The policy captures the two spacings and columns, which is why it is remembered
                // with exactly those as keys; a change to any of them builds a new policy.
                object : MeasurePolicy {
                    override fun MeasureScope.measure(
                        measurables: List<Measurable>,
                        constraints: Constraints
                    ): MeasureResult {
                        // Spacing is converted to px here because the placement arithmetic runs in
                        // whole pixels.
                        val horizontalGap = horizontalFilmSpacing.roundToPx()
                        val verticalGap = verticalFilmSpacing.roundToPx()
                        // constraints.maxWidth already excludes horizontalPadding, because the
                        // padding modifier comes before Layout. Integer division can leave a few
                        // spare pixels at the right edge.
                        val cellWidth = (
                            constraints.maxWidth - horizontalGap * (columns - 1)
                            ).coerceAtLeast(0) / columns
                        // 每个子项都以同一列宽测量。
                        val placeables = measurables.map { measurable ->
                            measurable.measure(
                                constraints.copy(
                                    minWidth = cellWidth,
                                    maxWidth = cellWidth,
                                    minHeight = 0
                                )
                            )
                        }
                        // Cards are fed to the shortest-column algorithm in list order, so earlier
                        // films sit higher up.
                        val layout = calculateVideoModuleWaterfallLayout(
                            itemHeights = placeables.map { it.height },
                            columns = columns,
                            verticalSpacing = verticalGap
                        )
                        // The layout height is kept within whatever bounds the LazyList imposes.
                        val measuredHeight = layout.height.coerceIn(
                            constraints.minHeight,
                            constraints.maxHeight
                        )
                        // The layout takes the full available width, whether or not the columns
                        // fill it.
                        return layout(constraints.maxWidth, measuredHeight) {
                            placeables.forEachIndexed { index, placeable ->
                                val placement = layout.placements[index]
                                // x steps by one cell plus gap per column, and placeRelative
                                // mirrors the position for right-to-left layouts.
                                placeable.placeRelative(
                                    x = (cellWidth + horizontalGap) * placement.column,
                                    y = placement.top
                                )
                            }
                        }
                    }
                }
            }
        )
    }
}

/**
 * 按模块输出 LazyList 条目：模块间距、标题、标题与内容间距，以及按布局输出的电影内容。
 *
 * 猜你喜欢排在其他模块之后，并始终按宫格输出。
 */
fun LazyListScope.videoModulesLazyItems(
    modules: List<VideoModuleUiModel>,
    containerWidth: Dp,
    horizontalPadding: Dp,
    horizontalFilmSpacing: Dp,
    verticalFilmSpacing: Dp,
    titleContentSpacing: Dp,
    sectionSpacing: Dp,
    onFilmClicked: (FilmUiModel) -> Unit
) {
    // Columns are computed for every module, and Strip or Unknown modules get 0. Those modules
    // never reach a renderer that divides by the column count.
    modules.renderableVideoModules().forEachIndexed { moduleIndex, module ->
        val gridColumns = calculateVideoModuleColumns(
            module = module,
            containerWidth = containerWidth,
            horizontalPadding = horizontalPadding,
            spacing = horizontalFilmSpacing
        )
        // The section gap is placed before every module except the first, so the list starts with
        // no leading gap.
        if (moduleIndex > 0) {
            item(key = videoModuleSectionSpacingKey(module.id)) {
                Spacer(modifier = Modifier.height(sectionSpacing))
            }
        }
        // A blank name drops both the title item and the gap below it, so the films then follow
        // the section spacer directly.
        if (module.name.isNotBlank()) {
            item(key = videoModuleTitleKey(module.id)) {
                RankTitle(
                    text = module.name,
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    color = Color.Unspecified
                )
            }
            item(key = videoModuleTitleContentSpacingKey(module.id)) {
                Spacer(modifier = Modifier.height(titleContentSpacing))
            }
        }
        // The source is checked before the layout, so a Guess module is always a grid whatever its
        // layout field says.
        if (module.source == VideoModuleSource.Guess) {
            videoModuleGuessGridItems(
                module = module,
                columns = gridColumns,
                itemWidth = calculateVideoModuleItemWidth(
                    containerWidth = containerWidth,
                    horizontalPadding = horizontalPadding,
                    spacing = horizontalFilmSpacing,
                    columns = gridColumns
                ),
                horizontalPadding = horizontalPadding,
                horizontalFilmSpacing = horizontalFilmSpacing,
                verticalFilmSpacing = verticalFilmSpacing,
                onFilmClicked = onFilmClicked
            )
            // Skips the layout dispatch below for this module only; iteration continues with the
            // next module.
            return@forEachIndexed
        }
        // Each branch emits that layout's content items after the title items above.
        when (module.layout) {
            VideoModuleLayout.Strip -> videoModuleStripItem(
                module = module,
                horizontalPadding = horizontalPadding,
                horizontalFilmSpacing = horizontalFilmSpacing,
                onFilmClicked = onFilmClicked
            )

            VideoModuleLayout.Grid -> videoModuleGridItems(
                module = module,
                columns = gridColumns,
                horizontalPadding = horizontalPadding,
                horizontalFilmSpacing = horizontalFilmSpacing,
                verticalFilmSpacing = verticalFilmSpacing,
                onFilmClicked = onFilmClicked
            )

            VideoModuleLayout.Waterfall -> videoModuleWaterfallItem(
                module = module,
                containerWidth = containerWidth,
                columns = gridColumns,
                horizontalPadding = horizontalPadding,
                horizontalFilmSpacing = horizontalFilmSpacing,
                verticalFilmSpacing = verticalFilmSpacing,
                onFilmClicked = onFilmClicked
            )

            // An Unknown layout emits no film content, but its spacer and title items have already
            // been added.
            VideoModuleLayout.Unknown -> Unit
        }
    }
}

/**
 * Shared card for every renderer. The display flags come from the module, so cards in one module
 * all show the same fields.
 */
@Composable
fun VideoModuleFilmCard(
    module: VideoModuleUiModel,
    size: DpSize,
    film: FilmUiModel,
    index: Int,
    onFilmClicked: (FilmUiModel) -> Unit
) {
    // 开启排名展示时，在卡片上显示从 1 开始的名次。
    val rankBadge: (@Composable () -> Unit)? = if (module.displayFields.rank) {
        { RankFlagBadge(index + 1) }
    } else {
        // With null, FilmItem receives no rank badge.
        null
    }
    // rankBadge is passed by position as the sixth argument, so its place in the call must follow
    // FilmItem's parameter order.
    FilmItem(
        size = size,
        film = film,
        showTitle = module.displayFields.title,
        showStatus = module.displayFields.episode,
        showBadge = module.displayFields.badge,
        rankBadge
    ) {
        // The click hands back the film after forVideoModuleCover, so for horizontal modules with
        // a non-blank posterUrl its coverUrl holds that poster URL.
        onFilmClicked(film)
    }
}
