/*
 * Boots the app with AdHostTrackingExtender, then sets up AdHostTestActivity instances through
 * Robolectric. ActivityHolder.current follows the most recently set-up host. It becomes null when
 * that host is destroyed, and points to an earlier host again once that host resumes.
 */
package com.yy.myuko.application.advertising

import com.yy.myuko.application.runMyukoApp
import com.yy.myuko.feature.advertising.ActivityHolder
import com.yy.myuko.shared.data.advertising.AdHostTestActivity
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdHostTrackingExtenderTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun fromStartUpEachHostActivityBecomesTheAdHostUntilItIsDestroyed() {
        runMyukoApp {
            appDeclaration { androidContext(RuntimeEnvironment.getApplication()) }
            // As the platform module group registers it.
            extenders(AdHostTrackingExtender())
        }
        // setup drives the activity through create, start and resume.
        val first = Robolectric.buildActivity(AdHostTestActivity::class.java).setup()
        assertSame(first.get(), ActivityHolder.current)
        val second = Robolectric.buildActivity(AdHostTestActivity::class.java).setup()
        assertSame(second.get(), ActivityHolder.current)

        // Destroying the current host clears the holder rather than falling back to the first
        // host.
        second.pause().stop().destroy()
        assertNull(ActivityHolder.current)
        // The first host comes back as the ad host when it resumes.
        first.pause().resume()
        assertSame(first.get(), ActivityHolder.current)
    }
}
