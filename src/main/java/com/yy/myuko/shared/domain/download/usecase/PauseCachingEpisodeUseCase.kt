/*
 * Forwards the part id to the controller's pause and returns its result.
 */
package com.yy.myuko.shared.domain.download.usecase

/** 暂停一个正在缓存的分集。 */
class PauseCachingEpisodeUseCase(
    private val controller: DownloadTaskController,
) {
    suspend operator fun invoke(partId: Long) = controller.pause(partId)
}
