/*
 * Stores snapshots for videos 1 and 2 and makes a download task refer to video 2. It then runs
 * GcMediaSnapshotsUseCase with the current clock and with a clock eight days ahead. The result of
 * each run is the number of snapshots removed.
 */
package com.yy.myuko.application.cache

import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao
import com.yy.myuko.business.videodownload.persistence.VideoTaskEntity
import com.yy.myuko.shared.domain.media.model.MediaSnapshotSource
import com.yy.myuko.shared.domain.media.model.VideoDetailSnapshot
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import com.yy.myuko.shared.domain.media.usecase.GcMediaSnapshotsUseCase
import com.yy.myuko.testing.StandInApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaLibraryMaintenanceTest {
    @get:Rule
    val app = StandInApp()

    @Test
    fun snapshotsNoDownloadOrHistoryRefersToAreCollected() = runBlocking {
        val koin = app.koin
        val library = koin.get<MediaLibraryRepository>()
        for (id in listOf(1L, 2L)) library.upsertVideoDetail(VideoDetailSnapshot(id, "video $id"), MediaSnapshotSource.LEGACY)
        // This task is the only reference, and it keeps snapshot 2.
        koin.get<VideoDownloadDao>().insertTask(VideoTaskEntity(2L, "", null, 0L, 0L, 0L))

        // Fresh snapshots stay; a week later the one nothing refers to goes.
        assertEquals(0, koin.get<GcMediaSnapshotsUseCase>()())
        // The same dependencies from Koin, but the clock reads 8 × 24 × 3600 × 1000 = 691 200 000
        // ms ahead.
        val weekLater = GcMediaSnapshotsUseCase(koin.get(), koin.get(), koin.get(), koin.get()) { System.currentTimeMillis() + 8L * 24 * 3600 * 1000 }
        // Only snapshot 1, which nothing refers to, is removed.
        assertEquals(1, weekLater())
        assertNull(library.getVideoDetail(1L))
        assertNotNull(library.getVideoDetail(2L))
    }
}
