/*
 * Wraps four different one-argument callbacks in one Function1. The captured long and the two
 * captured objects are fixed at construction, while the single argument arrives at invoke time.
 * invoke switches on the selector, casts the captured objects and the incoming value, and returns
 * the target's result. Any selector other than 0, 1 or 2 reaches the database query branch.
 */
package app.callbacks

import androidx.sqlite.SQLiteConnection

import com.yy.myuko.business.videodownload.task.DownloadScheduler
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao_Impl
import com.yy.myuko.shared.domain.review.model.VideoReviewPage
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewStateMachineSpec

import io.ktor.utils.io.ByteReadChannelOperations_jvmKt

import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

/** One-argument callback with a captured long and two captured objects; [selector] picks the target. */
class UnaryCallThunk(
    val selector: Int,
    val longArg: Long,
    val firstArg: Any?,
    val secondArg: Any?,
) : Function1<Any?, Any?> {
    /**
     * Fixes selector 1 and stores the scheduler in firstArg and the job in secondArg, the order in
     * which branch 1 reads them back.
     */
    constructor(
        scheduler: DownloadScheduler,
        longArg: Long,
        job: Job,
    ) : this(1, longArg, scheduler, job)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (selector) {
        0 -> {
            ReviewStateMachineSpec.appendNextPage(
                longArg,
                firstArg as ReviewStateMachineSpec,
                secondArg as VideoReviewPage,
                input as ReviewState,
            )
        }
        1 -> {
            // Completion cause is null when the job finished normally.
            DownloadScheduler.onJobCompleted(
                firstArg as DownloadScheduler,
                longArg,
                secondArg as Job,
                input as Throwable?,
            )
        }
        2 -> {
            // The LongRef is shared by reference, so a value the target stores in it carries over
            // to later calls on this instance.
            ByteReadChannelOperations_jvmKt.a(
                longArg,
                firstArg as Ref.LongRef,
                secondArg as WritableByteChannel,
                input as ByteBuffer,
            )
        }
        else -> {
            // The long is the third argument here, after the two strings. The connection comes
            // from the input, so one instance can be applied to any connection.
            PlayHistoryRecordDao_Impl.queryHistoryByEpisode(
                firstArg as String,
                secondArg as String,
                longArg,
                input as SQLiteConnection,
            )
        }
    }
}
