/*
 * Passes danmaku reads, sends, reactions, reports and settings edits through to DanmakuRepository.
 * Most use cases return the repository's Either unchanged. GetDanmakuListUseCase converts it into
 * a Kotlin Result. UpdateDanmakuBlockedWordsUseCase has logic of its own: it reads the current
 * settings once, applies the mutation through the policy, saves the resulting list and returns it.
 */
package com.yy.myuko.shared.domain.danmaku.usecase

import arrow.core.Either
import arrow.core.left
import arrow.core.raise.either
import arrow.core.right
import com.yy.myuko.shared.domain.danmaku.DanmakuRepository
import com.yy.myuko.shared.domain.danmaku.error.DanmakuBlockedWordsUpdateError
import com.yy.myuko.shared.domain.danmaku.error.DanmakuError
import com.yy.myuko.shared.domain.danmaku.model.Danmaku
import com.yy.myuko.shared.domain.danmaku.model.DanmakuBlockedWordPolicy
import com.yy.myuko.shared.domain.danmaku.model.DanmakuBlockedWordsMutation
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfig
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfigMutation
import com.yy.myuko.shared.domain.danmaku.model.SendDanmakuInput
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.domain.report.ContentReportResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * 一集的弹幕；给出 [startMs]..[endMs] 时只取该时间窗（分段加载）。失败以异常形式放在 [Result] 里。
 */
class GetDanmakuListUseCase(private val repository: DanmakuRepository) {
    /**
     * A Left keeps only its message, wrapped in an IllegalStateException, so the DanmakuError type
     * is lost to callers. Null bounds are passed on unchanged.
     */
    suspend operator fun invoke(
        episodeKey: EpisodeKey,
        startMs: Long? = null,
        endMs: Long? = null,
    ): Result<List<Danmaku>> = repository.getDanmakuList(episodeKey, startMs, endMs).fold(
        ifLeft = { Result.failure(IllegalStateException(it.message)) },
        ifRight = { Result.success(it) },
    )
}

/** 发送弹幕，成功时返回新弹幕的 id。 */
class SendDanmakuUseCase(private val repository: DanmakuRepository) {
    suspend operator fun invoke(input: SendDanmakuInput): Either<DanmakuError, String> = repository.sendDanmaku(input)
}

class DeleteDanmakuUseCase(private val repository: DanmakuRepository) {
    suspend operator fun invoke(danmakuId: String): Either<DanmakuError, Unit> = repository.deleteDanmaku(danmakuId)
}

/** 点赞或取消点赞一条弹幕。 */
class LikeDanmakuUseCase(private val repository: DanmakuRepository) {
    /**
     * The flag is inverted for the repository: isUnlike = false sends like = true.
     */
    suspend operator fun invoke(danmakuId: String, isUnlike: Boolean): Either<DanmakuError, Unit> =
        repository.likeDanmaku(danmakuId, like = !isUnlike)
}

/** 举报弹幕，可同时屏蔽作者。 */
class ReportDanmakuUseCase(private val repository: DanmakuRepository) {
    suspend operator fun invoke(
        danmakuId: String,
        reasonType: String,
        description: String,
        blockAuthor: Boolean,
    ): Either<DanmakuError, ContentReportResult> = repository.reportDanmaku(danmakuId, reasonType, description, blockAuthor)
}

/** 从离线弹幕快照里去掉某作者的弹幕（屏蔽作者后）。 */
class RemoveCachedDanmakuByAuthorUseCase(private val repository: DanmakuRepository) {
    suspend operator fun invoke(workId: String, authorNickname: String): Either<DanmakuError, Unit> =
        repository.removeCachedDanmakuByAuthor(workId, authorNickname)
}

/** 持续观察弹幕设置。 */
class GetDanmakuConfigUseCase(private val repository: DanmakuRepository) {
    /**
     * Not suspending: it returns the repository's flow, and the caller collects it.
     */
    operator fun invoke(): Flow<DanmakuConfig> = repository.danmakuConfig
}

/** 修改并保存弹幕设置（登录时标记为待上传）。 */
class UpdateDanmakuConfigUseCase(private val repository: DanmakuRepository) {
    suspend operator fun invoke(mutation: DanmakuConfigMutation): Either<DanmakuError, Unit> =
        repository.updateDanmakuConfig(mutation)
}

/** 与当前账号的云端设置同步（上传本地修改，再拉取云端值）。 */
class SyncDanmakuConfigUseCase(private val repository: DanmakuRepository) {
    suspend operator fun invoke(): Either<DanmakuError, Unit> = repository.syncDanmakuConfig()
}

/** 增删屏蔽词：按 [DanmakuBlockedWordPolicy] 校验后保存，返回新的屏蔽词列表。 */
class UpdateDanmakuBlockedWordsUseCase(private val repository: DanmakuRepository) {
    suspend operator fun invoke(
        mutation: DanmakuBlockedWordsMutation,
    ): Either<DanmakuBlockedWordsUpdateError, List<String>> = either {
        // Reads one snapshot of the current list. The new list is computed from it and not re-read
        // before saving.
        val current = repository.danmakuConfig.first().blockedWords
        // Only Add can fail validation. Its Left is wrapped as Invalid, and bind() ends the either
        // block, so nothing is saved. Remove goes through the policy with no failure path.
        val words = when (mutation) {
            is DanmakuBlockedWordsMutation.Add -> DanmakuBlockedWordPolicy.add(current, mutation.input)
                .mapLeft(DanmakuBlockedWordsUpdateError::Invalid)
                .bind()
            is DanmakuBlockedWordsMutation.Remove -> DanmakuBlockedWordPolicy.remove(current, mutation.word)
            DanmakuBlockedWordsMutation.Clear -> emptyList()
        }
        // A failed save is wrapped as SaveFailed and short-circuits, so the new list is returned
        // only once it has been stored.
        repository.updateDanmakuConfig(DanmakuConfigMutation.SetBlockedWords(words))
            .mapLeft(DanmakuBlockedWordsUpdateError::SaveFailed)
            .bind()
        words
    }
}
