/*
 * Checks Online_Play's download button against a ToneSite over a temporary folder. Tone 13's link
 * is pointed at that site before the activity is built, and the whole array is put back afterwards
 * so that other tests see the real links. Each test sets storage permission and what is served, so
 * it covers one path: fetch and save, failure and retry, or asking for what is missing. The fetch
 * runs on a worker thread, so waitForText polls in real time while draining the main looper.
 */
package com.norvano.arabicrintones

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import android.widget.Button
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import tonesite.ToneSite
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    @get:Rule
    val served = TemporaryFolder()

    /**
     * This copy is taken before host() overwrites entry 12, so restore() can write every entry
     * back.
     */
    private val realLinks = Utils.online_naat_link.clone()
    /**
     * The 5000 bytes follow a varying pattern, so a truncated or shifted save would not compare
     * equal.
     */
    private val tone = ByteArray(5000) { (it * 31).toByte() }
    private lateinit var site: ToneSite
    private lateinit var play: Online_Play
    private lateinit var download: Button

    @Before
    fun host() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3500, 500) }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        site = ToneSite(served.root)
        // The real site is out of reach: tone 13's address points at the stand-in, same path.
        Utils.online_naat_link[12] = site.link(realLinks[12].split("/")[4])
        // The activity is built only after the link is swapped, so the screen for index 12 sees
        // the site's address.
        play = Robolectric.buildActivity(Online_Play::class.java, Intent().putExtra("id", 12)).setup().get()
        download = play.findViewById(R.id.download)
    }

    @After
    fun restore() {
        site.close()
        realLinks.copyInto(Utils.online_naat_link)
    }

    /**
     * Serves the tone under the same path piece of the real link that host() used, with .mp3
     * added; until this is called the site has no file for it.
     */
    private fun serveTone() = File(served.root, realLinks[12].split("/")[4] + ".mp3").writeBytes(tone)
    /**
     * A finished download is expected here: in the app's external files folder, under Arabic
     * Tones, named after tone 13.
     */
    private fun saved() = File(play.getExternalFilesDir(null), "Arabic Tones/Tone13.mp3")
    private fun grantStorage() = shadowOf(play.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** DownloadFile fetches on a worker thread; its result comes back through the main looper. */
    private fun waitForText(id: Int) {
        val deadline = System.currentTimeMillis() + 10_000
        while (download.text != play.getString(id)) {
            // Gives up after 10 s of wall time and reports the text the button was stuck on.
            assertTrue("still " + download.text, System.currentTimeMillis() < deadline)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun downloadSavesTheServedToneOnce() {
        serveTone()
        grantStorage()
        download.performClick()
        assertFalse(download.isEnabled)
        assertEquals(play.getString(R.string.downloadStarted), download.text)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("File downloading ...", shadowOf(dialog as android.app.AlertDialog).message)

        waitForText(R.string.downloadCompleted)
        assertTrue(download.isEnabled)
        assertFalse(dialog.isShowing)
        assertArrayEquals(tone, saved().readBytes())

        // The request count so far; the second tap must be answered from the saved file without
        // another fetch.
        val requests = site.requests.get()
        download.performClick()
        assertEquals("File Already downloaded", ShadowToast.getTextOfLatestToast())
        assertEquals(requests, site.requests.get())
    }

    @Test
    fun aFailedFetchOffersToDownloadAgain() {
        grantStorage()
        download.performClick()
        waitForText(R.string.downloadFailed)
        // With nothing served the fetch fails and the button stays disabled; after 3 s of looper
        // time it is enabled again and offers a retry.
        assertFalse(download.isEnabled)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(download.isEnabled)
        assertEquals(play.getString(R.string.downloadAgain), download.text)

        serveTone()
        download.performClick()
        waitForText(R.string.downloadCompleted)
        assertArrayEquals(tone, saved().readBytes())
    }

    @Test
    fun aTapAsksForWhatIsMissing() {
        serveTone()
        val connectivity = play.getSystemService(ConnectivityManager::class.java)
        // A null active network counts as offline, so the tap only shows a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        grantStorage()
        download.performClick()
        assertEquals("Oops!! There is no internet connection. Please enable internet connection and try again.",
                ShadowToast.getTextOfLatestToast())

        shadowOf(play.application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        download.performClick()
        val request = shadowOf(play).lastRequestedPermission
        assertEquals(101, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
        // Neither tap reached the site: the missing network stopped the first and the permission
        // request stopped the second.
        assertEquals(0, site.requests.get())

        grantStorage()
        // Delivers the grant with code 101 as the system would; the download then goes ahead
        // without another tap.
        play.onRequestPermissionsResult(101, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitForText(R.string.downloadCompleted)
        assertArrayEquals(tone, saved().readBytes())
    }
}
