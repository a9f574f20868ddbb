/*
 * Checks the start-up path: Splash waits 6 s on the main looper before it opens Folders and
 * finishes, back followed by destroy cancels that wait, and Folders' two buttons open the bundled
 * and online lists.
 */
package com.norvano.arabicrintones

import android.content.Intent
import android.os.Looper
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashOpensFoldersAfterSixSeconds() {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        val app = shadowOf(splash.application)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(app.nextStartedActivity)
        assertFalse(splash.isFinishing)

        // Nothing has started at 5 s; the sixth second brings the launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(Folders::class.java.name, app.nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun backOnTheSplashCallsOffItsTimer() {
        val splash = Robolectric.buildActivity(Splash::class.java).setup()
        // Back, then the lifecycle run down to destroy; 6 s later no activity has started, so the
        // delayed launch was removed.
        splash.get().onBackPressed()
        splash.pause().stop().destroy()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertNull(shadowOf(splash.get().application).nextStartedActivity)
    }

    @Test
    fun foldersEntriesOpenTheirLists() {
        val folders = Robolectric.buildActivity(Folders::class.java).setup().get()
        val app = shadowOf(folders.application)

        // nextStartedActivity takes away what it returns, so each assertion sees only the launch
        // from its own tap.
        folders.findViewById<Button>(R.id.bundled).performClick()
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.component!!.className)
        folders.findViewById<Button>(R.id.online).performClick()
        assertEquals(Online::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
