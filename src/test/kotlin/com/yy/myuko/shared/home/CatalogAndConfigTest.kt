package com.yy.myuko.shared.home

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.config.sync.ClientConfigLocalStore
import com.yy.myuko.shared.data.config.sync.ClientConfigSyncEngineFactory
import com.yy.myuko.shared.data.config.sync.LocalConfigSnapshot
import com.yy.myuko.shared.data.config.sync.LocalWriteDecision
import com.yy.myuko.shared.domain.bubbleskin.BubbleSkinCatalogRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogAndConfigTest {

    @Test
    fun bubbleSkinCatalogIsPrefetchedAtBootAndServedFromCacheOnTheNextStart() = runBlocking {
        val online = HomeTestApp()
        // close sits in finally, so the app is shut down even when the timeout fires.
        val catalog = try {
            withTimeout(10_000) {
                // The catalog flow stays null until the boot prefetch finishes. first waits for a
                // non-null value, and the ten-second timeout fails the test if none arrives.
                online.koin.get<BubbleSkinCatalogRepository>().catalog.first { it != null }!!
            }
        } finally {
            online.close()
        }
        val style = catalog.findStyle("pink")
        assertNotNull(style)
        // The image URL is the running server's base URL plus the static bubble path.
        assertEquals(online.server.baseUrl + "/static/bubble/pink/bubble.png", style!!.staticImageUrl)

        // Next start with no server: the persisted catalog is there before any request.
        val offline = HomeTestApp(serverUp = false)
        try {
            // Reading .value without waiting means the persisted catalog must already be loaded
            // once the container is built.
            assertEquals(catalog, offline.koin.get<BubbleSkinCatalogRepository>().catalog.value)
        } finally {
            offline.close()
        }
    }

    /** A store holding one owner's cloud values and dirty flag, as the sync engine sees it. */
    private class Store(var values: Map<String, String>, var pendingOwner: String?) : ClientConfigLocalStore {
        /**
         * Switching owner always succeeds and changes nothing in this store.
         */
        override suspend fun activateOwner(ownerKey: String): Either<DomainError, Unit> = Either.Right(Unit)

        override suspend fun update(decide: suspend (LocalConfigSnapshot) -> LocalWriteDecision): Either<DomainError, Unit> {
            // The snapshot marks values dirty when pendingOwner is set, and passes "" as the owner
            // when it is not. ApplyRemote replaces the values. ClearDirty clears the flag only
            // when its owner matches, so a sync for a different owner leaves the flag in place.
            when (val decision = decide(LocalConfigSnapshot(values, pendingOwner != null, pendingOwner.orEmpty()))) {
                LocalWriteDecision.Keep -> Unit
                is LocalWriteDecision.ApplyRemote -> values = decision.values
                is LocalWriteDecision.ClearDirty -> if (pendingOwner == decision.ownerKey) pendingOwner = null
            }
            return Either.Right(Unit)
        }
    }

    @Test
    fun syncUploadsTheOwnersPendingEditsThenAppliesTheCloudValues() = runBlocking {
        val app = HomeTestApp()
        try {
            // The server holds {speed: 1.5} at version 3 under the "anonymous" key.
            app.server.state.home.clientConfigs["anonymous"] = mapOf("speed" to "1.5") to 3L
            val store = Store(values = mapOf("opacity" to "0.8"), pendingOwner = "u1")
            val result = app.koin.get<ClientConfigSyncEngineFactory>().create(store).sync("u1")

            assertEquals(Either.Right(Unit), result)
            // Worked case: the cloud {speed 1.5} at v3 plus the local dirty {opacity 0.8} gives
            // both keys on the server at version 4.
            assertEquals(mapOf("speed" to "1.5", "opacity" to "0.8") to 4L, app.server.state.home.clientConfigs["anonymous"])
            assertEquals(mapOf("speed" to "1.5", "opacity" to "0.8"), store.values)
            // The dirty flag was owned by u1, the owner being synced, so it is cleared.
            assertEquals(null, store.pendingOwner)

            // Another owner's unsent edits stay local and are not overwritten.
            val other = Store(values = mapOf("opacity" to "0.2"), pendingOwner = "u2")
            // This store's pending edits belong to u2 while the sync runs for u1. Its values and
            // its flag must both survive.
            app.koin.get<ClientConfigSyncEngineFactory>().create(other).sync("u1")
            assertEquals(mapOf("opacity" to "0.2"), other.values)
            assertEquals("u2", other.pendingOwner)
        } finally {
            app.close()
        }
    }
}
