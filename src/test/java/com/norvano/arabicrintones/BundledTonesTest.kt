/*
 * Drives the bundled-tone screens under Robolectric as a user would: the list is built, a row is
 * tapped, and Details is built from the intent that tap started. ShadowMediaPlayer reports a fixed
 * 3 s duration with no prepare delay, and the create listener keeps the latest MediaPlayer in
 * player. Time moves only by idling the main looper, so the seek bar updates, the move to the next
 * tone at the end and the removal of the ticker are checked at exact instants.
 */
package com.norvano.arabicrintones

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BundledTonesTest {
    private var player: MediaPlayer? = null

    @Before
    fun host() {
        // The host's decoder: every bundled tone lasts 3 s.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        // Each new MediaPlayer replaces the field, so after next or previous the assertions see
        // the new tone's player and not the first one.
        ShadowMediaPlayer.setCreateListener { mp, _ -> player = mp }
    }

    /** Opens the bundled list and taps tone k, as a user would, and starts what that opens. */
    private fun details(k: Int): Details {
        val list = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = list.findViewById<ListView>(R.id.list)
        // With a null view the list still fires its click listener with position k, and
        // MainActivity's listener reads only the position.
        view.performItemClick(null, k, k.toLong())
        val intent = shadowOf(list).nextStartedActivity
        return Robolectric.buildActivity(Details::class.java, intent).setup().get()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun text(activity: Details, id: Int) = activity.findViewById<TextView>(id).text.toString()
    /**
     * Returns the resource id that the latest player was given, and also checks that it is
     * playing; a paused or ended player fails here.
     */
    private fun playingResId() = shadowOf(player).sourceResId.also { assertTrue(player!!.isPlaying) }
    private fun icon(activity: Details) =
        shadowOf(activity.findViewById<ImageView>(R.id.play).drawable).createdFromResId

    @Test
    fun listShowsTheSixtyNamesAndOpensDetails() {
        val list = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = list.findViewById<ListView>(R.id.list)
        assertEquals(60, view.adapter.count)
        assertEquals("Tone 1", view.adapter.getItem(0))
        assertEquals("Tone 60", view.adapter.getItem(59))

        view.performItemClick(null, 7, 7L)
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(Details::class.java.name, intent.component!!.className)
        assertEquals(7, intent.getIntExtra("id", -1))
        assertEquals(60, intent.getIntExtra("total", -1))
    }

    @Test
    fun detailsPlaysTheToneAndFollowsIt() {
        val details = details(5)
        assertEquals("Tone 6", text(details, R.id.name))
        assertEquals(Utils.naat_raw[5], playingResId())
        // No ad network: the placeholder stays as it is.
        assertEquals(0, details.findViewById<FrameLayout>(R.id.fl_adplaceholder).childCount)

        // After 1 s of a 3 s tone, 3000 ms shows as max 3 and 1000 ms as progress 1, so the bar
        // counts whole seconds and the remaining time is 3 − 1 = 2 s.
        idle(1000)
        val seekBar = details.findViewById<SeekBar>(R.id.seek_bar)
        assertEquals(3, seekBar.max)
        assertEquals(1, seekBar.progress)
        assertEquals("00:01", text(details, R.id.tv_pass))
        assertEquals(" / 00:03", text(details, R.id.tv_duration))
        assertEquals("00:02", text(details, R.id.tv_due))

        // Calls the listener directly with fromUser true, as a drag would; progress 2 is in
        // seconds and puts the player at 2000 ms once the looper runs.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 2, true)
        idle(0)
        assertEquals(2000, player!!.currentPosition)
    }

    @Test
    fun playControlPausesAndResumes() {
        val details = details(0)
        val play = details.findViewById<ImageView>(R.id.play)

        play.performClick()
        assertFalse(player!!.isPlaying)
        assertEquals(R.drawable.ic_baseline_play_arrow_24, icon(details))

        play.performClick()
        assertTrue(player!!.isPlaying)
        assertEquals(R.drawable.ic_baseline_pause_24, icon(details))

        // A new tone starts playing, from a pause too, and the icon says so.
        for (step in listOf(R.id.next, R.id.previous)) {
            play.performClick()
            details.findViewById<ImageView>(step).performClick()
            assertTrue(player!!.isPlaying)
            assertEquals(R.drawable.ic_baseline_pause_24, icon(details))
        }
    }

    @Test
    fun leavingEndsTheTicker() {
        // Built from an intent with only "total" and kept as a controller, so the lifecycle can be
        // run down to destroy.
        val details = Robolectric.buildActivity(Details::class.java, Intent().putExtra("total", 60)).setup()
        idle(1500)
        details.pause().stop().destroy()
        idle(0)
        // A zero next-task time means nothing is left queued on the main looper, so the periodic
        // update no longer reposts itself after destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun nextAndPreviousWrapAndTheEndMovesOn() {
        // Starts at the last of 60 tones: next wraps to index 0, and previous from 0 wraps back to
        // 59.
        val details = details(59)
        details.findViewById<ImageView>(R.id.next).performClick()
        assertEquals("Tone 1", text(details, R.id.name))
        assertEquals(Utils.naat_raw[0], playingResId())

        details.findViewById<ImageView>(R.id.previous).performClick()
        assertEquals("Tone 60", text(details, R.id.name))
        assertEquals(Utils.naat_raw[59], playingResId())

        details.findViewById<ImageView>(R.id.previous).performClick()
        assertEquals("Tone 59", text(details, R.id.name))

        // Index 58 lasts 3 s, and when it ends Details moves on to index 59 and plays it.
        idle(3000)
        assertEquals("Tone 60", text(details, R.id.name))
        assertEquals(Utils.naat_raw[59], playingResId())
    }

    /**
     * Tones 2 and 3 give two separate Details for the up and back checks, and both must lead to
     * MainActivity.
     */
    @Test
    fun menuAndNavigation() = checkMenuAndNavigation(details(2), details(3),
            "https://play.google.com/store/apps/developer?id=Sample+Studio", MainActivity::class.java)
}
