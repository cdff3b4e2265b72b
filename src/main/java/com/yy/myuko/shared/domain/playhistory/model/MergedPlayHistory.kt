package com.yy.myuko.shared.domain.playhistory.model

import com.yy.myuko.business.base.domain.PageInfo
import com.yy.myuko.shared.domain.playhistory.error.PlayHistoryError

/**
 * 合并历史所依据的数据：本地每部影片最近的一条记录、已加载的云端各页记录，以及当前用户删过的影片。
 */
data class MergedPlayHistorySnapshot(
    val localHistories: List<PlayHistory>,
    val loadedCloudHistories: List<PlayHistory>,
    val tombstoneVideoIds: Set<String> = emptySet(),
)

/**
 * 合并后的历史列表：[histories] 是截至 [pageIndex] 页的完整列表（每部影片一条，最近播放在前）。
 * [isLocalMode] 表示只有本地记录（未登录或云端不可用），此时不再分页；[cloudFallbackError] 是
 * 云端失败而退回本地时的原因。
 */
data class MergedPlayHistoryPage(
    val histories: List<PlayHistory>,
    val pageIndex: Int,
    val pageInfo: PageInfo?,
    val isLocalMode: Boolean,
    val snapshot: MergedPlayHistorySnapshot,
    val cloudFallbackError: PlayHistoryError? = null,
)
