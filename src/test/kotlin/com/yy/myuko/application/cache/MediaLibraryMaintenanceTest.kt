package com.yy.myuko.application.cache

import com.yy.myuko.application.runMyukoApp
import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao
import com.yy.myuko.business.videodownload.persistence.VideoTaskEntity
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import com.yy.myuko.feature.deviceinfo.createDeviceProvider
import com.yy.myuko.shared.domain.media.model.MediaSnapshotSource
import com.yy.myuko.shared.domain.media.model.VideoDetailSnapshot
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import com.yy.myuko.shared.domain.media.usecase.GcMediaSnapshotsUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaLibraryMaintenanceTest {
    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun snapshotsNoDownloadOrHistoryRefersToAreCollected() = runBlocking {
        val koin = runMyukoApp {
            appDeclaration { androidContext(RuntimeEnvironment.getApplication()) }
            modules(
                com.yy.myuko.shared.data.app.di.AppDataModule,
                com.yy.myuko.application.di.MediaPathsModule,
                com.yy.myuko.application.di.DownloadHttpClientModule,
                com.yy.myuko.application.di.MediaCryptoModule,
                com.yy.myuko.application.di.StorageManagerModule,
                com.yy.myuko.business.videodownload.di.VideoDownloaderModule,
                com.yy.myuko.shared.data.playhistory.di.playHistoryDataModule,
                com.yy.myuko.shared.domain.playhistory.di.playHistoryDomainModule,
            )
            module { single<DeviceProvider> { createDeviceProvider(get(), "") } }
        }
        val library = koin.get<MediaLibraryRepository>()
        for (id in listOf(1L, 2L)) library.upsertVideoDetail(VideoDetailSnapshot(id, "video $id"), MediaSnapshotSource.LEGACY)
        koin.get<VideoDownloadDao>().insertTask(VideoTaskEntity(2L, "", null, 0L, 0L, 0L))

        // The boot's own maintenance step may have collected it already.
        koin.get<GcMediaSnapshotsUseCase>()()
        assertNull(library.getVideoDetail(1L))
        assertNotNull(library.getVideoDetail(2L))
    }
}
