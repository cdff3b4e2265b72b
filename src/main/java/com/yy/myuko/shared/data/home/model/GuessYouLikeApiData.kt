package com.yy.myuko.shared.data.home.model

import com.yy.myuko.business.base.data.PageInfoApi
import kotlinx.serialization.Serializable

/**
 * home/recommend 的 data：猜你喜欢区块。
 */
@Serializable
data class GuessYouLikeApiData(
    val guessYouLike: GuessYouLikeInfo,
)

/**
 * 一页推荐视频，附区块标题、是否还有下一页与分页信息。
 */
@Serializable
data class GuessYouLikeInfo(
    val title: String = "",
    val videos: List<GuessYouLikeVideoApiItem> = emptyList(),
    val hasMore: Boolean = false,
    val pageinfo: PageInfoApi = PageInfoApi(),
)
