/*
 * Drives the online player under Robolectric: the list is built and tapped, and Online_Play is
 * built from the intent it started. ShadowMediaPlayer gives each stream 3.5 s with a 1.5 s prepare
 * delay unless a test sets another, so the buffering dialog, the start of play, the 9 s watchdog
 * and the end of a tone all fall at known looper times. The create listener keeps the newest
 * MediaPlayer, so tests can tell a reused player from a new one.
 */
package com.norvano.arabicrintones

import android.media.MediaPlayer
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnlineTonesTest {
    private var player: MediaPlayer? = null

    @Before
    fun host() {
        // The host's decoder: every stream lasts 3.5 s and takes 1.5 s to prepare.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3500, 1500) }
        // This is replaced on every creation, so comparing it before and after an action shows
        // whether Online_Play made a new player.
        ShadowMediaPlayer.setCreateListener { mp, _ -> player = mp }
    }

    /** Opens the online list and taps tone k, as a user would, and starts what that opens. */
    private fun onlinePlay(k: Int): Online_Play {
        val list = Robolectric.buildActivity(Online::class.java).setup().get()
        list.findViewById<ListView>(R.id.list).performItemClick(null, k, k.toLong())
        return Robolectric.buildActivity(Online_Play::class.java, shadowOf(list).nextStartedActivity).setup().get()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun text(activity: Online_Play, id: Int) = activity.findViewById<TextView>(id).text.toString()
    /**
     * The data source the newest player was given, compared with Utils.online_naat_link to tell
     * which tone is streaming.
     */
    private fun source() = shadowOf(player).dataSource

    @Test
    fun listShowsTheHundredNamesAndOpensThePlayer() {
        val list = Robolectric.buildActivity(Online::class.java).setup().get()
        val view = list.findViewById<ListView>(R.id.list)
        assertEquals(100, view.adapter.count)
        assertEquals("Tone100", view.adapter.getItem(99))

        view.performItemClick(null, 42, 42L)
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(Online_Play::class.java.name, intent.component!!.className)
        assertEquals(42, intent.getIntExtra("id", -1))
    }

    @Test
    fun streamsTheToneAndFollowsIt() {
        val play = onlinePlay(12)
        assertEquals("Tone13", text(play, R.id.name))
        val dialog = shadowOf(play.progress)
        assertTrue(play.progress!!.isShowing)
        assertEquals("Audio Buffering", dialog.title)
        assertEquals("Wait while loading...", dialog.message)
        assertEquals(DataSource.toDataSource(Utils.online_naat_link[12]), source())
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).state)
        assertEquals(0, play.findViewById<FrameLayout>(R.id.fl_adplaceholder).childCount)

        // 1.5 s is the prepare delay: once preparation completes the dialog closes and playback
        // starts.
        idle(1500)
        assertFalse(play.progress!!.isShowing)
        assertTrue(player!!.isPlaying)
        // One more second of play: 3500 ms shows as max 3 and 1000 ms as progress 1, so the
        // remaining time is 3 − 1 = 2 s.
        idle(1000)
        val seekBar = play.findViewById<SeekBar>(R.id.seek_bar)
        assertEquals(3, seekBar.max)
        assertEquals(1, seekBar.progress)
        assertEquals("00:01", text(play, R.id.tv_pass))
        assertEquals(" / 00:03", text(play, R.id.tv_duration))
        assertEquals("00:02", text(play, R.id.tv_due))

        // Fires the buffering listener that Online_Play registered; it is read by reflection
        // because MediaPlayer has no public getter for it.
        ReflectionHelpers.getField<MediaPlayer.OnBufferingUpdateListener>(player, "mOnBufferingUpdateListener")
                .onBufferingUpdate(player, 40)
        assertEquals(1, seekBar.secondaryProgress) // 40 % of 3 s
    }

    @Test
    fun playControlPausesAndResumesInPlace() {
        val play = onlinePlay(0)
        // 2.5 s is 1.5 s of preparing and 1 s of play, so the stream is already playing when it is
        // paused.
        idle(2500)
        val stream = player
        play.findViewById<ImageView>(R.id.play).performClick()
        assertFalse(stream!!.isPlaying)
        val position = stream.currentPosition
        idle(9000) // past the 9 s watchdog, which is for a stream that never started

        play.findViewById<ImageView>(R.id.play).performClick()
        // Resuming reuses the same prepared player rather than preparing a new one, so it
        // continues from the paused position.
        assertSame(stream, player)
        assertTrue(stream.isPlaying)
        assertEquals(position, stream.currentPosition)
    }

    @Test
    fun playWhileBufferingStartsTheToneAfresh() {
        // With a 3 s prepare delay, the first player is still preparing when play is tapped after
        // 1 s.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3500, 3000) }
        val play = onlinePlay(0)
        idle(1000)
        val first = player
        play.findViewById<ImageView>(R.id.play).performClick()
        // END means the first player was released; a new one takes over and plays once its own 3 s
        // of preparing is done.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
        idle(3000)
        assertTrue(player!!.isPlaying)
    }

    @Test
    fun nextAndPreviousWrapAndTheEndMovesOn() {
        val play = onlinePlay(99)
        idle(1500)
        val download = play.findViewById<Button>(R.id.download)
        // The label is forced here to show that moving to another tone resets it to Download.
        download.text = "Downloaded"
        play.findViewById<ImageView>(R.id.next).performClick()
        assertEquals("Tone1", text(play, R.id.name))
        assertEquals(DataSource.toDataSource(Utils.online_naat_link[0]), source())
        assertEquals("Download", download.text.toString())

        play.findViewById<ImageView>(R.id.previous).performClick()
        assertEquals("Tone100", text(play, R.id.name))
        assertEquals(DataSource.toDataSource(Utils.online_naat_link[99]), source())

        // Tone 100 prepares in 1.5 s and plays 3.5 s; at its end the screen wraps to index 0 with
        // a new player, which plays after its own 1.5 s.
        idle(1500)
        val first = player
        idle(3500)
        assertNotSame(first, player)
        assertEquals("Tone1", text(play, R.id.name))
        assertEquals(DataSource.toDataSource(Utils.online_naat_link[0]), source())
        idle(1500)
        assertTrue(player!!.isPlaying)
    }

    @Test
    fun aStreamThatDoesNotStartIn9sIsStopped() {
        // A 20 s prepare outlasts the watchdog, so the stream is still buffering at 8.9 s and is
        // stopped at 9 s.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3500, 20000) }
        val play = onlinePlay(3)
        idle(8900)
        assertTrue(play.progress!!.isShowing)

        idle(100)
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast())
        // IDLE and not END: the player was reset rather than released, and the dialog is closed.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).state)
        assertFalse(play.progress!!.isShowing)
    }

    /**
     * Tones 5 and 6 give two players, so up and back can each finish their own activity; both must
     * lead to Online.
     */
    @Test
    fun menuAndNavigation() = checkMenuAndNavigation(onlinePlay(5), onlinePlay(6),
            "https://play.google.com/store/apps/developer?id=Example+Studio", Online::class.java)
}
