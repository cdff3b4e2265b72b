package com.yy.myuko.shared.domain.media.model

/**
 * 影库占位名生成器。
 */
object MediaNamePlaceholders {

    /** 计算第 [episodeNum] 集的展示名，如 "第1集"。*/
    fun episodeName(episodeNum: Int): String = "第${episodeNum}集"

    /**
     * 播放源名占位——**直接等于 code 本身**。
     */
    fun playerName(playerCode: String): String = playerCode
}
