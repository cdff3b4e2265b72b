/*
 * Checks that DanmakuDataStore, given a directory that holds its preferences under an older file
 * name, reads those values and writes them into danmaku_preferences.json.
 */
package com.yy.myuko.shared.data.danmaku.local

import com.yy.myuko.component.datastore.DataStoreFactory
import com.yy.myuko.component.datastore.DataStorePath
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class DanmakuDataStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun preferencesUnderAnOlderFileNameMoveIntoTheCurrentFile() = runBlocking {
        // A temporary folder serves as the data-store directory, so it holds nothing but the file
        // written here.
        val directory = folder.root.toOkioPath()
        FileSystem.SYSTEM.write(directory.resolve("H7.o_preferences.json")) {
            writeUtf8("""{"enabled": false, "blockedWords": ["spoiler"]}""")
        }
        // The factory and the store share this path provider, so the store looks for the old file
        // in the same directory the factory writes to.
        val path = DataStorePath { directory }

        val store = DanmakuDataStore(DataStoreFactory(FileSystem.SYSTEM, path), FileSystem.SYSTEM, path)

        // The first emission already carries the values from the old file, and the current file
        // exists once it has been read.
        val preferences = store.data.first()
        assertEquals(false, preferences.enabled)
        assertEquals(listOf("spoiler"), preferences.blockedWords)
        assertTrue(FileSystem.SYSTEM.exists(directory.resolve("danmaku_preferences.json")))
    }
}
