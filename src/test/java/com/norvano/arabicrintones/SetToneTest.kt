/*
 * Checks the ring, sms and alarm buttons of Details and its savering method, with Details opened
 * on index 4 of 60. WRITE_SETTINGS is set through AppOpsManager or granted, and
 * WRITE_EXTERNAL_STORAGE is granted; each test sets what it needs before tapping. With no media
 * provider registered, the content resolver shadow records inserts, so insertedRow can read back
 * the row that a tap wrote and the Uri that the system setting must hold.
 */
package com.norvano.arabicrintones

import android.Manifest
import android.app.AppOpsManager
import android.content.Intent
import android.os.Environment
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Button
import android.widget.ImageView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SetToneTest {
    private lateinit var details: Details

    @Before
    fun openToneFive() {
        // The phone's MediaStore takes the app's _data column, as one with legacy storage does;
        // Robolectric's fake media provider refuses it outright, so the resolver records instead.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        // Index 4 is the fifth tone, and a total of 60 lets next move on to index 5 in the alarm
        // test.
        val intent = Intent().putExtra("id", 4).putExtra("total", 60)
        details = Robolectric.buildActivity(Details::class.java, intent).setup().get()
    }

    private fun grant(vararg permissions: String) = shadowOf(details.application).grantPermissions(*permissions)
    private fun setting(name: String) = Settings.System.getString(details.contentResolver, name)
    /**
     * The raw bytes of bundled tone k, which every written file must match.
     */
    private fun rawTone(k: Int = 4) = details.resources.openRawResource(Utils.naat_raw[k]).readBytes()
    private fun music(name: String) = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), name)

    /** The row that the tap made for the file, with the file's size and the tone's 3 s, and its flags. */
    private fun insertedRow(flag: String, file: File): String {
        val inserts = shadowOf(details.contentResolver).insertStatements
        val insert = inserts.last()
        assertEquals(file.absolutePath, insert.contentValues.getAsString(MediaStore.MediaColumns.DATA))
        assertTrue(insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE).startsWith("audio/"))
        assertEquals(file.length(), insert.contentValues.getAsLong(MediaStore.MediaColumns.SIZE))
        assertEquals(3000L, insert.contentValues.getAsLong(MediaStore.Audio.Media.DURATION))
        for (f in listOf(MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM)) {
            // Only the flag for the tapped button is true; the other two must be false, since an
            // absent value reads as null and fails.
            assertEquals(f, f == flag, insert.contentValues.getAsBoolean(f))
        }
        // The expected setting value is the insert Uri with the number of recorded inserts
        // appended as its last segment.
        return insert.uri.toString() + "/" + inserts.size
    }

    private fun writeSettings(mode: Int) = shadowOf(details.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), details.packageName, mode)

    @Test
    fun ringAsksForWhatTheAppLacks() {
        // MODE_ERRORED denies WRITE_SETTINGS, so the tap opens the system screen for this package
        // instead of writing.
        writeSettings(AppOpsManager.MODE_ERRORED)
        details.findViewById<Button>(R.id.ring).performClick()
        val settings = shadowOf(details).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.action)
        assertEquals("package:com.norvano.arabicrintones", settings.dataString)

        // With settings allowed but storage not granted, the next tap asks for storage with code
        // 101.
        writeSettings(AppOpsManager.MODE_ALLOWED)
        details.findViewById<Button>(R.id.ring).performClick()
        val request = shadowOf(details).lastRequestedPermission
        assertEquals(101, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions)

        // Neither tap changed the ringtone or inserted a row.
        assertNull(setting(Settings.System.RINGTONE))
        assertTrue(shadowOf(details.contentResolver).insertStatements.isEmpty())
    }

    /** With both permissions, a tap writes the tone on screen and makes it the sound of its kind. */
    private fun tapSets(button: Int, flag: String, setting: String, toast: String, file: String, k: Int = 4) {
        // Both permissions are granted up front, so the tap goes straight to writing.
        grant(Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        details.findViewById<Button>(button).performClick()

        assertArrayEquals(rawTone(k), music(file).readBytes())
        // The system setting holds the Uri of the row just inserted for that file.
        assertEquals(insertedRow(flag, music(file)), setting(setting))
        assertTrue(ShadowToast.showedToast(toast))
    }

    @Test
    fun ringSetsTheToneOnScreenAsRingtone() {
        tapSets(R.id.ring, MediaStore.Audio.Media.IS_RINGTONE, Settings.System.RINGTONE, "RingTone Successfully Set", "sound.mp3")
        // After the success toast comes a second one with the outcome, and it reports true.
        assertEquals("set: true", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun smsSetsTheToneOnScreenAsMessageTone() = tapSets(R.id.sms, MediaStore.Audio.Media.IS_NOTIFICATION,
            Settings.System.NOTIFICATION_SOUND, "Message Tone Successfully Set", "message.mp3")

    @Test
    fun alarmSetsTheToneOnScreenAndLeavesTheRingtone() {
        grant(Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Tone 4 is set as ringtone first, then next moves to tone 5 for the alarm.
        details.findViewById<Button>(R.id.ring).performClick()
        details.findViewById<ImageView>(R.id.next).performClick()
        tapSets(R.id.alarm, MediaStore.Audio.Media.IS_ALARM, Settings.System.ALARM_ALERT, "Alaram Tone Successfully Set", "alarm.mp3", 5)
        // sound.mp3 still holds tone 4, so the alarm wrote only its own file.
        assertArrayEquals(rawTone(), music("sound.mp3").readBytes())
    }

    @Test
    fun saveringWritesTheToneAndSetsTheRingtone() {
        grant(Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // savering is called directly with a raw resource id and returns true on success.
        assertTrue(details.savering(Utils.naat_raw[4]))

        val file = File(details.getExternalFilesDir(null), "arabic_Tone.mp3")
        assertArrayEquals(rawTone(), file.readBytes())
        // Unlike the buttons, savering stores the file path itself in the ringtone setting, not a
        // MediaStore Uri.
        assertEquals(file.absolutePath, setting(Settings.System.RINGTONE))
        assertEquals("Set RingTone Successfully", ShadowToast.getTextOfLatestToast())
    }
}
