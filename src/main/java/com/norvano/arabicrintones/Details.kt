/*
 * Plays the tones bundled as raw resources one at a time, with play/pause, next, previous and a
 * seek bar, and lets the user make the current tone the ringtone, notification tone or alarm.
 * onCreate reads the starting index and the tone count from the intent, and setbg builds a
 * MediaPlayer for Utils.naat_raw[count], shows its name and starts a once-a-second handler tick.
 * That tick moves the seek bar and refreshes the time labels through audioStats, which also
 * advances to the next tone when the current one ends. next, previous and that auto-advance all
 * change count and call setbg again. The set buttons need the write-settings grant first and then
 * storage permission; after that the tone is copied to a file in Music, registered with MediaStore
 * and set through RingtoneManager.
 */
package com.norvano.arabicrintones

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class Details : AppCompatActivity() {
    /**
     * Play/pause button; its icon shows what the next tap will do, so pause while playing and play
     * while paused.
     */
    var play: ImageView? = null
    var next1: ImageView? = null
    var previous1: ImageView? = null
    var bg: ImageView? = null


    /**
     * Seek bar in whole seconds: max and progress are player milliseconds divided by 1000.
     */
    private var mSeekBar: SeekBar? = null
    /**
     * Elapsed, total and remaining time labels, written by audioStats as minutes:seconds.
     */
    private var mPass: TextView? = null
    private var mDuration: TextView? = null
    private var mDue: TextView? = null
    private var name: TextView? = null
    /**
     * Created in onCreate with the no-argument constructor, so it is bound to the main thread's
     * looper and the tick runnable can touch views.
     */
    private var mHandler: Handler? = null
    /**
     * The current tick. The posted lambda reads this field again when it re-posts, so it re-posts
     * whatever runnable the field holds at that moment.
     */
    private var mRunnable: Runnable? = null
    /**
     * kind selects the target: "r" sets the ringtone, "s" the message tone and "a" the alarm. Below
     * API 23 nothing happens. Without storage permission, the permission is requested and the
     * action does not run, so the user has to tap again.
     */
    fun permission(kind: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkIfAlreadyHavePermission()) requestForSpecificPermission()
            else {
                when (kind) {
                    "r" -> {
                        // saveAs returns whether the copy succeeded, so after a read or write
                        // error the toast reads set: false; on success settingRingTone may show
                        // its own toast as well.
                        val saved = saveAs(Utils.naat_raw[count])
                        Toast.makeText(this@Details, "set: $saved", Toast.LENGTH_SHORT).show()
                    }
                    "s" -> {

                        savemsg(Utils.naat_raw[count])
                    }
                    "a" -> {

                        savealarm(Utils.naat_raw[count])
                    }
                }


            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun checkSystemWritePermission(): Boolean {
        // On API 23 and up, WRITE_SETTINGS is granted on a system settings screen, not through a
        // runtime dialog. Without it, this opens that screen and returns false, and the click
        // handlers in onCreate skip the action until the user taps again.
        var retVal = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            retVal = Settings.System.canWrite(this)
            if (!retVal) openAndroidPermissionsMenu()
        }
        return retVal
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 101 is shared with the storage request. The two do not clash, because
        // activity results and permission results arrive through separate callbacks.
        if (requestCode == CODE_WRITE_SETTINGS_PERMISSION && Settings.System.canWrite(this)) {
            openAndroidPermissionsMenu()
        }
    }

    private fun openAndroidPermissionsMenu() {
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        // The package: URI opens the write-settings page for this app alone rather than the
        // general list.
        intent.data = Uri.parse("package:" + applicationContext.packageName)
        startActivity(intent)
    }

    private fun checkIfAlreadyHavePermission(): Boolean {
        // Only the storage grant is checked here; the write-settings grant is checked separately
        // in checkSystemWritePermission.
        val result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return result == PackageManager.PERMISSION_GRANTED
    }

    private fun requestForSpecificPermission() {
        // The answer arrives in onRequestPermissionsResult under code 101.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 101)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // A result for 101 is consumed without acting on it, so a grant does not replay the tapped
        // action; other codes go to the superclass.
        when (requestCode) {
            101 -> {
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    var files: Array<File>? = null
    /**
     * The single player for the tone at count. It is null between stopPlaying and the next setbg,
     * or when MediaPlayer.create failed.
     */
    private var mPlayer: MediaPlayer? = null
    protected fun stopPlaying() {
        if (mPlayer != null) {
            // Stop, release, then null the field, so a later mPlayer != null check means a live
            // player; calling this when the field is already null does nothing.
            mPlayer!!.stop()
            mPlayer!!.release()
            mPlayer = null
        }
    }

    var d = 0
    /**
     * Only adjusted when files is non-null; see setcount and previous.
     */
    var overrun = 0
    /**
     * A Unit-typed property whose getter does the work: each read recomputes the labels from the
     * player's current position. Times are whole seconds, and pass is taken as duration minus due,
     * so a partial second counts as passed. Example: duration 125000 ms at position 47300 ms gives
     * duration 125, due 77700/1000 = 77 and pass 48, shown as 00:48, / 02:05 and 01:17.
     */
    protected val audioStats: Unit
        get() {
            val duration = mPlayer!!.duration / 1000
            val due = (mPlayer!!.duration - mPlayer!!.currentPosition) / 1000
            val pass = duration - due
            val passmin = pass / 60
            val passsec = pass % 60
            val durationmin = duration / 60
            val durationsec = duration % 60
            val duemin = due / 60
            val duesec = due % 60
            // due reaches 0 once less than a second is left, which makes pass equal duration. This
            // is the auto-advance to the next tone, reached from the once-a-second tick.
            if (pass == duration) setcount()
            // Seconds under 10 get a leading zero, while minutes always get one 0 in front, so 2
            // minutes reads 02.
            if (passsec > 9) {
                mPass!!.text = "0$passmin:$passsec"
            } else {
                mPass!!.text = "0$passmin:0$passsec"
            }
            if (durationsec > 9) {
                mDuration!!.text = " / 0$durationmin:$durationsec"
            } else {
                mDuration!!.text = " / 0$durationmin:0$durationsec"
            }
            if (duesec > 9) {
                mDue!!.text = "0$duemin:$duesec"
            } else {
                mDue!!.text = "0$duemin:0$duesec"
            }
        }

    protected fun initializeSeekBar() {
        // A max in seconds matches the progress the tick writes and the seconds that
        // onProgressChanged turns back into milliseconds.
        mSeekBar!!.max = mPlayer!!.duration / 1000
        mRunnable = Runnable {
            if (mPlayer != null) {
                val mCurrentPosition = mPlayer!!.currentPosition / 1000 // In seconds
                mSeekBar!!.progress = mCurrentPosition
                // Reading the property runs its getter, which updates the labels and may call
                // setcount at the end of a tone.
                audioStats
            }
            // The runnable re-posts itself every 1000 ms whether or not a player exists, so the
            // labels keep refreshing after track changes, until onDestroy removes it.
            mHandler!!.postDelayed(mRunnable!!, 1000)
        }
        // The first tick runs a second after setbg, and each tick then schedules the next one.
        mHandler!!.postDelayed(mRunnable!!, 1000)
    }

    var ring: Button? = null
    var sms: Button? = null
    var alarm: Button? = null
    private var nativeAd: NativeAd? = null

    override fun onDestroy() {
        super.onDestroy()
        // The ticker ends with the screen, and a paused player is released as a playing one is.
        mHandler!!.removeCallbacksAndMessages(null)
        stopPlaying()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onRestart() {
        super.onRestart()


    }

    /**
     * The ad unit id comes from the nativead string resource. Loading is asynchronous, and its
     * callback runs on the main thread after onCreate has finished, so the placeholder from
     * activity_details exists by then even though this is called before setContentView.
     */
    private fun nativeAdLoad() {
        Log.e(TAG, "nativeAdLoad: ")
        val builder = AdLoader.Builder(this, getString(R.string.nativead))
        builder.forNativeAd { ad ->
            Log.e(TAG, "nativeAdLoad: ")
            // Kept in a field so the loaded ad stays referenced after this callback returns.
            nativeAd = ad

            val frameLayout: FrameLayout = findViewById(R.id.fl_adplaceholder)
            val adView =
                    layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
            populateNativeAdView(ad, adView)
            // Clearing first keeps a single ad view in the placeholder if the callback runs again.
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
        }

        // Video ads start with sound, and the AdChoices icon goes in the top right corner.
        val videoOptions = VideoOptions.Builder().setStartMuted(false).build()

        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build()

        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.withAdListener(object : AdListener() {
            // Failure is ignored, so the placeholder keeps whatever the layout puts there.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            }
        }).build()


        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Each asset view is registered on the NativeAdView before setNativeAd, which comes last
        // so the SDK sees the full set of views.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)



        (adView.headlineView as TextView?)?.text = nativeAd.headline

        // A missing body or call-to-action becomes INVISIBLE and keeps its space, while a missing
        // icon is GONE and frees its space.
        if (nativeAd.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE

        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView?)?.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button?)?.text = nativeAd.callToAction
        }


        if (nativeAd.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as ImageView?)?.setImageDrawable(nativeAd.icon?.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }


        adView.setNativeAd(nativeAd)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nativeAdLoad()
        // Locked to portrait, so rotation does not recreate the activity and restart the tone
        // through setbg.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_details)
        val actionBar = supportActionBar
        // The non-null assertion needs a theme that provides an action bar. The up arrow is
        // handled as android.R.id.home in onOptionsItemSelected.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        ring = findViewById(R.id.ring)
        sms = findViewById(R.id.sms)
        alarm = findViewById(R.id.alarm)
        // Each set button needs the write-settings grant first; only then does permission check
        // storage and run the matching save.
        ring?.setOnClickListener {
            if (checkSystemWritePermission()) {
                permission("r")
            }
        }
        sms?.setOnClickListener {
            if (checkSystemWritePermission()) {
                permission("s")
            }
        }
        alarm?.setOnClickListener {
            if (checkSystemWritePermission()) {
                permission("a")
            }
        }
        next1 = findViewById(R.id.next)
        next1?.setOnClickListener {
            next()
        }
        previous1 = findViewById(R.id.previous)
        previous1?.setOnClickListener {
            // The previous tone starts on its own, as after next, so the icon shows pause.
            play?.setImageResource(R.drawable.ic_baseline_pause_24)
            previous()
        }
        mSeekBar = findViewById(R.id.seek_bar)
        mPass = findViewById(R.id.tv_pass)
        name = findViewById(R.id.name)
        mDuration = findViewById(R.id.tv_duration)
        mDue = findViewById(R.id.tv_due)
        // This must exist before setbg runs at the end of onCreate, because initializeSeekBar
        // posts on it.
        mHandler = Handler()
        mSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek the player. The once-a-second runnable also sets progress,
                // and without the fromUser check each tick would make the player seek to its own
                // position. Progress is in seconds, so it is multiplied by 1000 to get
                // milliseconds.
                if (mPlayer != null && fromUser) {
                    mPlayer!!.seekTo(progress * 1000)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        play = findViewById(R.id.play)
        play?.setOnClickListener {
            // Taps do nothing until a player exists. The icon is switched to the action the next
            // tap will take.
            if (mPlayer != null) if (mPlayer!!.isPlaying) {
                play?.setImageResource(R.drawable.ic_baseline_play_arrow_24)
                mPlayer!!.pause()
            } else {
                play?.setImageResource(R.drawable.ic_baseline_pause_24)
                mPlayer!!.start()
            }
        }
        // id is the starting index into Utils.naat_raw, with a default of 0. total is the tone
        // count, so total_naats is the last index. With no total extra it is -1, and setcount then
        // sends every next to index 0 through its first branch.
        count = intent.getIntExtra("id", 0)
        total_naats = intent.getIntExtra("total", 0) - 1
        // This comes last because setbg writes to name, the labels and the seek bar, which must be
        // looked up first.
        setbg()
    }

    private fun setbg() {
        // Releases any earlier player before the new one is created.
        stopPlaying()
        mPlayer = MediaPlayer()
        mPlayer!!.release()
        // create returns a prepared player, or null on failure, in which case nothing starts.
        mPlayer = MediaPlayer.create(this, Utils.naat_raw[count])
        if (mPlayer != null) {
            mPlayer!!.start()
        }
        // Utils.naat_names must line up index for index with Utils.naat_raw.
        name!!.text = Utils.naat_names[count]
        // Reads the stats once straight away, so the labels are filled before the first tick a
        // second later.
        audioStats
        initializeSeekBar()
    }


    /**
     * Index of the current tone in Utils.naat_raw and Utils.naat_names; total_naats is the last
     * index allowed.
     */
    var count = 0
    var total_naats = 0
    /**
     * Steps back one tone, wrapping from index 0 to total_naats; for example, with total_naats 9,
     * previous at 0 goes to 9. The overrun adjustment follows the same files rule as setcount.
     */
    fun previous() {
        if (count > 0) {
            // Stops a playing tone early; setbg also calls stopPlaying, which covers a paused one.
            if (mPlayer!!.isPlaying) stopPlaying()
            if (files != null) {
                if (count > files!!.size) {
                    overrun--
                }
            }
            count--
            setbg()
        } else {
          if (mPlayer!!.isPlaying) stopPlaying()
            // When wrapping to the end, overrun is set from Utils.naat_raw.size - 1, not from
            // files.
            overrun = Utils.naat_raw.size - 1
            count=total_naats
            setbg()

        }
    }

    /**
     * Shares setcount with the end-of-tone auto-advance in audioStats, so a tap and a finished
     * tone behave the same way.
     */
    fun next() {

        setcount()
    }

    fun setcount() {
        // A count above total_naats, for example from an id extra past the last index, restarts at
        // 0. overrun is cleared only if count is also past the end of Utils.naat_raw.
        if (count > total_naats) {
            if (mPlayer!!.isPlaying) stopPlaying()
            if (count > Utils.naat_raw.size - 1) overrun = 0
            count = 0
            setbg()
        } else {
            if (mPlayer != null) if (mPlayer!!.isPlaying) stopPlaying()
            if (files != null) {
                // overrun counts how far count has run beyond the end of files and resets to 0
                // while count is inside it. The adjustment only happens when files is set.
                if (count > files!!.size - 1) {
                    overrun++
                } else overrun = 0
            }
            // This wraps forward: at the last index, count returns to 0 instead of running past
            // Utils.naat_raw. For example, with total_naats 4, count 4 becomes 0.
            if (count < total_naats) {
                count++
            } else {
                count = 0
            }
            setbg()
            // After setbg the icon follows the new player: pause if it started, play if not.
            if (mPlayer != null) {
                if (mPlayer!!.isPlaying) play!!.setImageResource(R.drawable.ic_baseline_pause_24) else play!!.setImageResource(R.drawable.ic_baseline_play_arrow_24)
            }
        }
    }

    companion object {
        /**
         * Same value as the literal 101 used for the storage permission request.
         */
        private const val CODE_WRITE_SETTINGS_PERMISSION = 101
        /**
         * Log tag for the ad loader and the save methods.
         */
        private const val TAG = "TAG"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share -> {
                // Shares this app's store listing link, built from the package name, as plain text
                // through a chooser.
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + applicationContext.packageName)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "New App")
                startActivity(Intent.createChooser(shareIntent, "Share via"))
            }
            // more opens a developer page on the store, and rate opens this app's listing.
            R.id.more -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")))
            R.id.rate -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applicationContext.packageName)))
            android.R.id.home -> {
                // Up starts MainActivity fresh and finishes this screen rather than relying on the
                // back stack.
                val intent = Intent(applicationContext, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
        // The superclass result is returned for every item, whether handled here or not.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super finishes the activity; MainActivity is then started explicitly, as for the up
        // arrow.
        super.onBackPressed()
        val intent = Intent(applicationContext, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * The raw resource is copied to Music/sound.mp3 and then registered as the ringtone. savemsg
     * and savealarm write message.mp3 and alarm.mp3, so each kind keeps its own tone.
     * It returns false, without touching settings, if reading or writing fails.
     */
    private fun saveAs(ressound: Int): Boolean {
        // Public Music directory, created below if missing. The fixed file name means each call
        // overwrites the previous ringtone copy.
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath
        val inputStream = resources.openRawResource(ressound)
        var content: ByteArray? = null
        try {
            // The whole resource is read with one read call into a buffer sized by available().
            content = ByteArray(inputStream.available())
            inputStream.read(content)
            inputStream.close()
        } catch (e: IOException) {
            Log.e(TAG, "saveAs: inputStream Ex: " + e.message)
            return false
        }
        if (!File(path).exists()) {
            File(path).mkdirs()
        }
        try {
            val fos = FileOutputStream("$path/sound.mp3")
            fos.write(content)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            Log.e(TAG, "saveAs: fileNotFound")
            return false
        } catch (e: IOException) {
            Log.e(TAG, "saveAs: OutputStream : " + e.message)
            return false
        }
        // Registration runs only after the file is fully written, because MediaStore is given its
        // size from the file on disk.
        settingRingTone("$path/sound.mp3")
        return true
    }


    /**
     * An extension on Context declared inside the activity, so this is the receiver Context while
     * mPlayer still comes from the activity. Its duration, that of the tone now loaded, is stored
     * as the file's duration. Without the write-settings grant it only opens the grant screen.
     */
    fun Context.settingRingTone(songPath: String) {
        if (Settings.System.canWrite(this)) {
            val toneFile = File(songPath)
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DATA, toneFile.absolutePath)
            values.put(MediaStore.MediaColumns.TITLE, toneFile.name)
            values.put(MediaStore.MediaColumns.SIZE, toneFile.length())
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
            values.put(MediaStore.Audio.Media.ARTIST, "Madonna")
            values.put(MediaStore.Audio.Media.DURATION, mPlayer!!.duration)
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
            values.put(MediaStore.Audio.Media.IS_ALARM, false)
            values.put(MediaStore.Audio.Media.IS_MUSIC, false)
            // getContentUriForPath picks the MediaStore audio table that matches the file's
            // location.
            val ringUri =MediaStore.Audio.Media.getContentUriForPath(toneFile.absolutePath)!!
            val uri: Uri? = getUriForExistingTone(this, ringUri, toneFile.absolutePath)

            // An existing row for the same path is reused, so repeated sets do not insert
            // duplicate rows for sound.mp3; otherwise a new row is inserted.
            val newUri = uri ?: contentResolver.insert(ringUri, values)
            RingtoneManager.setActualDefaultRingtoneUri(
                    this,
                    RingtoneManager.TYPE_RINGTONE,
                    newUri
            )
            Toast.makeText(this, "RingTone Successfully Set", Toast.LENGTH_SHORT).show()
        } else {
            intentToWriteSettings()
        }
    }

    fun Context.intentToWriteSettings() {
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        intent.data = Uri.parse("package:$packageName")
        // NEW_TASK lets the call work from any Context receiver, not only from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Looks up the MediaStore row whose DATA column equals filePath, passed as a selection
     * argument. It returns ringUri with the row id appended, so id 42 gives ringUri/42. It returns
     * null when the cursor is null or empty or the query throws, and the cursor is closed in every
     * case.
     */
    private fun getUriForExistingTone(
            context: Context,
            ringUri: Uri,
            filePath: String): Uri? {
        var cursor: Cursor? = null
        try {
            val proj = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA)
            cursor = context.contentResolver.query(
                    ringUri,
                    proj,
                    MediaStore.Audio.Media.DATA + " = ?",
                    arrayOf(filePath),
                    null,
                    null
            )
            if (cursor == null || cursor.count == 0) {
                return null
            }
            // Only the first match is used if the path has several rows.
            cursor.moveToFirst()
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID))
            return Uri.parse("$ringUri/$id")
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Writes the resource to arabic_Tone.mp3 and sets it as the ringtone. Read and write errors
     * are ignored, and the method always returns true.
     */
    fun savering(ressound: Int): Boolean {
        val inputStream = resources.openRawResource(ressound)
        var content: ByteArray? = null

        try {
            content = ByteArray(inputStream.available())
            inputStream.read(content)
            inputStream.close()
        } catch (ignore: IOException) {


        }
        val path: String?
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            path = Environment.getExternalStorageDirectory().path

        } else {
            val filePath = getExternalFilesDir(null)
            path = filePath?.absolutePath
        }
        if (!File(path).exists()) {
            File(path).mkdirs()
        }
        var fos: FileOutputStream
        try {
            fos = FileOutputStream("$path/arabic_Tone.mp3")
            fos.write(content)
            fos.flush()
            fos.close()

        } catch (ignore: IOException) {


        }
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + "/arabic_Tone.mp3")))
        val toneFile = File(path, "arabic_Tone.mp3")
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DATA, toneFile.absolutePath)
        values.put(MediaStore.MediaColumns.TITLE, "SHRingtone")
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
        values.put(MediaStore.Audio.Media.ARTIST, "Arabic Tone ")
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
        values.put(MediaStore.Audio.Media.IS_ALARM, false)
        values.put(MediaStore.Audio.Media.IS_MUSIC, false)


        // This check uses a strict < Q, so on API 29 the file sits in the storage root but the
        // else branch runs. Below Q, any row for the same path is deleted and a fresh one is
        // inserted, and errors from setting the default are swallowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val ringUri = MediaStore.Audio.Media.getContentUriForPath(toneFile.absolutePath)
            contentResolver.delete(ringUri!!, MediaStore.MediaColumns.DATA + "=\"" + toneFile.absolutePath + "\"", null)
            val newUri = contentResolver.insert(ringUri, values)
            try {
                RingtoneManager.setActualDefaultRingtoneUri(
                        this,
                        RingtoneManager.TYPE_RINGTONE,
                        newUri
                )
            } catch (ignore: Throwable) {
            }
            Toast.makeText(this, "RingTone Successfully Set", Toast.LENGTH_SHORT).show()
        } else {
            // From Q on, no MediaStore row is written; the plain path is parsed as the ringtone
            // Uri.
            val uri = Uri.parse(toneFile.absolutePath)
            RingtoneManager.setActualDefaultRingtoneUri(
                    this, RingtoneManager.TYPE_RINGTONE, uri
            )
            Toast.makeText(this, "Set RingTone Successfully", Toast.LENGTH_SHORT).show()
        }

        return true
    }

    /**
     * This follows saveAs but flags the file as a notification sound and sets TYPE_NOTIFICATION.
     * Unlike saveAs, it carries on after a read error; after a write error it returns false,
     * without touching settings, and otherwise true.
     */
    fun savemsg(ressound: Int): Boolean {
        // Same Music directory as saveAs, but the file is message.mp3, so the message tone has its
        // own file.
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath
        val inputStream = resources.openRawResource(ressound)
        var content: ByteArray? = null
        try {
            content = ByteArray(inputStream.available())
            inputStream.read(content)
            inputStream.close()
        } catch (ex: IOException) {
            Log.e(TAG, "saveAs: inputStream Ex: ${ex.message}")
        }

        if (!File(path).exists()) {
            File(path).mkdirs()
        }
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream("$path/message.mp3")
            fos.write(content)
            fos.flush()
            fos.close()

        } catch (e: FileNotFoundException) {
            Log.e(TAG, "saveAs: fileNotFound")
            return false
        } catch (e: IOException) {
            Log.e(TAG, "saveAs: OutputStream : ${e.message}")
            return false
        }
        // Without the write-settings grant the file is still written, but only the grant screen
        // opens, and true is still returned.
        if (Settings.System.canWrite(this)) {
            val toneFile = File("$path/message.mp3")
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DATA, toneFile.absolutePath)
            values.put(MediaStore.MediaColumns.TITLE, toneFile.name)
            values.put(MediaStore.MediaColumns.SIZE, toneFile.length())
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
            values.put(MediaStore.Audio.Media.ARTIST, "Madonna")
            values.put(MediaStore.Audio.Media.DURATION, mPlayer!!.duration)
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false)
            // Flagged as a notification sound only, and set as TYPE_NOTIFICATION below.
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true)
            values.put(MediaStore.Audio.Media.IS_ALARM, false)
            values.put(MediaStore.Audio.Media.IS_MUSIC, false)
            val ringUri = MediaStore.Audio.Media.getContentUriForPath(toneFile.absolutePath)
            val uri: Uri? = getUriForExistingTone(this, ringUri!!, toneFile.absolutePath)


            val newUri = uri ?: contentResolver.insert(ringUri, values)
            RingtoneManager.setActualDefaultRingtoneUri(
                    this,
                    RingtoneManager.TYPE_NOTIFICATION,
                    newUri
            )
            Toast.makeText(this, "Message Tone Successfully Set", Toast.LENGTH_SHORT).show()
        } else {
            intentToWriteSettings()
        }
        return true
    }

    /**
     * This follows savemsg but flags the file as an alarm and sets TYPE_ALARM. It returns false
     * after a write error, and otherwise true.
     */
    fun savealarm(ressound: Int): Boolean {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath
        val inputStream = resources.openRawResource(ressound)
        var content: ByteArray? = null
        try {
            content = ByteArray(inputStream.available())
            inputStream.read(content)
            inputStream.close()
        } catch (e: IOException) {
            Log.e(TAG, "saveAs: inputStream Ex: ${e.message}")
        }
        if (!File(path).exists()) {
            File(path).mkdirs()
        }
        var fos: FileOutputStream? = null
        try {
            // alarm.mp3 keeps the alarm separate from sound.mp3 and message.mp3.
            fos = FileOutputStream("$path/alarm.mp3")
            fos.write(content)
            fos.flush()
            fos.close()

        } catch (e: FileNotFoundException) {
            Log.e(TAG, "saveAs: fileNotFound")
            return false
        } catch (e: IOException) {
            Log.e(TAG, "saveAs: OutputStream : ${e.message}")
            return false
        }
        if (Settings.System.canWrite(this)) {
            val toneFile = File("$path/alarm.mp3")
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DATA, toneFile.absolutePath)
            values.put(MediaStore.MediaColumns.TITLE, toneFile.name)
            values.put(MediaStore.MediaColumns.SIZE, toneFile.length())
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
            values.put(MediaStore.Audio.Media.ARTIST, "Madonna")
            values.put(MediaStore.Audio.Media.DURATION, mPlayer!!.duration)
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false)
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
            // Flagged as an alarm only, and set as TYPE_ALARM below.
            values.put(MediaStore.Audio.Media.IS_ALARM, true)
            values.put(MediaStore.Audio.Media.IS_MUSIC, false)
            val ringUri = MediaStore.Audio.Media.getContentUriForPath(toneFile.absolutePath)
            // Reuses an existing row for alarm.mp3 when there is one, as saveAs does.
            val uri: Uri? = getUriForExistingTone(this, ringUri!!, toneFile.absolutePath)


            val newUri = uri ?: contentResolver.insert(ringUri, values)
            RingtoneManager.setActualDefaultRingtoneUri(
                    this,
                    RingtoneManager.TYPE_ALARM,
                    newUri
            )
            Toast.makeText(this, "Alaram Tone Successfully Set", Toast.LENGTH_SHORT).show()
        } else {
            intentToWriteSettings()
        }
        // true also covers the case where only the grant screen was opened.
        return true
    }


}
