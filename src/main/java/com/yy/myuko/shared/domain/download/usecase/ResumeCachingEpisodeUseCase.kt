/*
 * Forwards the part id to the controller's resume and returns its result.
 */
package com.yy.myuko.shared.domain.download.usecase

/** 继续一个已暂停的分集。 */
class ResumeCachingEpisodeUseCase(
    private val controller: DownloadTaskController,
) {
    suspend operator fun invoke(partId: Long) = controller.resume(partId)
}
