/*
 * Streams a list of online audio tones one at a time on a portrait screen, with play/pause,
 * previous and next controls, a seek bar, and elapsed, total and remaining times. It also shows a
 * native ad and can save the current tone to storage. The index count picks both the stream link
 * and the display name from the Utils lists. Each track change stops the player, and
 * initializeMediaPlayer then builds a new MediaPlayer, posts a 9 s watchdog into mRunnable and
 * prepares the stream asynchronously. When preparation ends, the watchdog is removed, playback
 * starts, and a 1 s ticker refreshes the seek bar and texts until elapsed equals total, which
 * moves on to the next tone. Downloads pass a permission check, then an AsyncTask writes
 * "<name>.mp3" into the download directory.
 */
package com.norvano.arabicrintones

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaPlayer.OnBufferingUpdateListener
import android.media.MediaPlayer.OnCompletionListener
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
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

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.norvano.arabicrintones.Utils.online_naat_link
import com.norvano.arabicrintones.Utils.online_naat_name

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Registers itself as the buffering and completion listener on each MediaPlayer it creates; the
 * completion callback is empty, so tracks advance from the ticker instead.
 */
class Online_Play : AppCompatActivity(), OnCompletionListener, OnBufferingUpdateListener {
    var play: ImageView? = null
    var previous1: ImageView? = null
    var next1: ImageView? = null
    private var mSeekBar: SeekBar? = null
    private var mPlayer: MediaPlayer? = null
    /**
     * Holds either the current track's 9 s watchdog or the 1 s seek-bar ticker, whichever was
     * stored last; every removeCallbacks here cancels only that one.
     */
    private var mRunnable: Runnable? = null
    private var mHandler: Handler? = null
    private var mDuration: TextView? = null
    private var mPass: TextView? = null
    private var mDue: TextView? = null
    private var name: TextView? = null
    var download: Button? = null
    var progress: ProgressDialog? = null
    /**
     * Index into online_naat_link and online_naat_name, taken from the "id" extra and moved by
     * next and previous, wrapping at both ends.
     */
    var count = 0
    /**
     * Set when the user pauses, after which the play button resumes with start instead of
     * rebuilding the player.
     */
    var wasPaused = false
    /**
     * Stream link of the current tone, refreshed from online_naat_link in initializeMediaPlayer.
     */
    var audioName: String? = null
    private var nativeAd: NativeAd? = null

    /**
     * Requests one native ad with the ad unit id from resources. When it arrives, a fresh
     * ad_unified view is inflated, filled and swapped into fl_adplaceholder, replacing any earlier
     * child. Video starts with sound, and AdChoices sits top right.
     */
    private fun nativeAdLoad() {
        Log.e("TAG", "nativeAdLoad: ")
        val builder = AdLoader.Builder(this, getString(R.string.nativead))
        builder.forNativeAd { ad: NativeAd ->
            Log.e("TAG", "nativeAdLoad: ")
            nativeAd = ad
            val frameLayout = findViewById<FrameLayout>(R.id.fl_adplaceholder)
            val adView = layoutInflater
                    .inflate(R.layout.ad_unified, null) as NativeAdView
            populateNativeAdView(ad, adView)
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
        }
        val videoOptions = VideoOptions.Builder()
                .setStartMuted(false)
                .build()
        val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build()
        builder.withNativeAdOptions(adOptions)
        // Load failures are ignored, so the placeholder keeps whatever it already showed.
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Binds headline, body, call-to-action and icon to their views. A missing body or button is
     * hidden with INVISIBLE, which keeps its space, while a missing icon uses GONE. setNativeAd
     * comes last, after every asset view is registered and filled.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        (adView.headlineView as TextView?)?.text = nativeAd.headline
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
            (adView.iconView as ImageView?)?.setImageDrawable(
                    nativeAd.icon?.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }
        adView.setNativeAd(nativeAd)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online__play)
        nativeAdLoad()
        // Created before initializeUI, because initializeUI ends in initializeMediaPlayer, which
        // shows this dialog.
        progress = ProgressDialog(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        initializeUI()
        // initializeUI has already set count from the intent and loaded audioName, so this line
        // stores the same link again.
        audioName = online_naat_link[count]
    }

    /**
     * Finds the views, wires the buttons, then starts streaming the tone at the "id" extra, which
     * defaults to 0.
     */
    private fun initializeUI() {
        mSeekBar = findViewById(R.id.seek_bar)
        mPass = findViewById(R.id.tv_pass)
        name = findViewById(R.id.name)
        mDuration = findViewById(R.id.tv_duration)
        mDue = findViewById(R.id.tv_due)
        download = findViewById(R.id.download)
        if (download != null) {
            download!!.setOnClickListener {
                permission()
            }
        }
        next1 = findViewById(R.id.next)
        if (next1 != null) {
            next1!!.setOnClickListener {
                next()
            }
        }
        previous1 = findViewById(R.id.previous)
        if (previous1 != null) {
            previous1!!.setOnClickListener {
                // Shows the pause icon before previous() starts loading the new track, which plays
                // once prepared.
                play!!.setImageResource(R.drawable.ic_baseline_pause_24)
                previous()
            }
        }
        // Made on the main thread, so the watchdog and the ticker both run on the UI thread.
        mHandler = Handler()
        //Media Player
        mPlayer = MediaPlayer()
        mPlayer!!.setOnBufferingUpdateListener(this)
        mPlayer!!.setOnCompletionListener(this)
        play = findViewById(R.id.play)
        if (play != null) {
            play!!.setOnClickListener {
                if (mPlayer != null) {
                    if (mPlayer!!.isPlaying) { 
                        if (play != null) {
                            play!!.setImageResource(R.drawable.ic_baseline_play_arrow_24)
                        }
                        mPlayer!!.pause()
                        wasPaused = true
                    } else {
                        // wasPaused is set only after a pause, so a paused track resumes in place.
                        // Otherwise the player still buffering, or reset by its watchdog, is
                        // released with its watchdog, and a fresh one is prepared for the index.
                        if (wasPaused) {
                            mPlayer!!.start()
                            if (play != null) {
                                play!!.setImageResource(R.drawable.ic_baseline_pause_24)
                            }
                        } else {
                            stopPlaying()
                            initializeMediaPlayer()
                        }
                    }
                }
            }
        }
        // Index of the tone to open with, passed by the calling screen as "id".
        count = intent.getIntExtra("id", 0)
        mPlayer!!.release()
        initializeMediaPlayer()
    }

    /**
     * True when an active network exists and reports itself connected; it does not test the tone's
     * host.
     */
    private val isConnectingToInternet: Boolean
        get() {
            val cm = this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = cm.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

    /**
     * Looks for "<name>.mp3" of the current tone in the download directory, and starts
     * DownloadFile only if it is absent. Up to Q the directory is under shared external storage,
     * and later under the app's own external files directory. A missing directory makes listFiles
     * return null, which counts as not downloaded.
     */
    private fun download_file() {
        if (isConnectingToInternet) {
            val targetDirectoryName = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                (Environment.getExternalStorageDirectory().toString()
                        + "/" + Utils.downloadDirectory)
            } else {
                getExternalFilesDir(null).toString() + "/" + Utils.downloadDirectory
            }
            val targetDirectory = File(targetDirectoryName)
            val mMediaFiles = targetDirectory.listFiles()
            var isDownloaded = false
            if (mMediaFiles != null) {
                for (mediaFile in mMediaFiles) {
                    // Exact, case-sensitive match against the same name DownloadFile writes.
                    if (online_naat_name[count] + ".mp3" == mediaFile.name) {
                        isDownloaded = true
                    }
                }
            }
            if (!isDownloaded) {
                DownloadFile().execute()
            } else {
                Toast.makeText(this, "File Already downloaded", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, "Oops!! There is no internet connection. Please enable internet connection and try again.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Advances to the next tone and resets the download label. It stops the current player first,
     * so its ticker or watchdog is cancelled, then loads the new index. Example with 5 names:
     * count 3 becomes 4, and count 4 wraps to 0.
     */
    fun setcount() {
        if (count > online_naat_name.size) {
            download!!.setText("Download")
            if (mPlayer!!.isPlaying || mPlayer != null) {
                stopPlaying()
            }
            count = 0
            initializeMediaPlayer()
        } else {
            download!!.setText("Download")
            if (mPlayer!!.isPlaying || mPlayer != null) {
                stopPlaying()
            }
            if (count < online_naat_name.size - 1) {
                ++count
            } else {
                count = 0
            }
            initializeMediaPlayer()
        }
    }

    protected fun getAudioStats() {
        // Durations are in ms and truncated to whole seconds. Example: duration 125000, position
        // 30000 gives overallSec 125, dueSec 95, passSec 30, shown as "00:30", " / 02:05" and
        // "01:35".
        val overallSec = mPlayer!!.duration / 1000
        val dueSec = (mPlayer!!.duration - mPlayer!!.currentPosition) / 1000
        val passSec = overallSec - dueSec
        val overallMinute = overallSec / 60
        val overallSecDisplay = overallSec % 60
        val passMinute = passSec / 60
        val passSecDisplay = passSec % 60
        val dueMinute = dueSec / 60
        val dueSecDisplay = dueSec % 60
        // This is what moves playback on, since onCompletion is empty. Because of truncation it
        // fires once less than a second remains. Example: duration 125400 and position 124500
        // leave 900 ms, so dueSec is 0, passSec equals overallSec at 125, and the next tone
        // starts.
        if (passSec == overallSec) {
            setcount()
        }
        // Seconds under 10 get their leading zero by hand, while %02d pads only the minutes.
        if (passSecDisplay > 9) {
            mPass!!.text = "%02d:$passSecDisplay".format(passMinute)
        } else {
            mPass!!.text = "%02d:0$passSecDisplay".format(passMinute)
        }
        if (overallSecDisplay > 9) {
            mDuration!!.text = " / %02d:$overallSecDisplay".format(overallMinute)
        } else {
            mDuration!!.text = " / %02d:0$overallSecDisplay".format(overallMinute)
        }
        if (dueSecDisplay > 9) {
            mDue!!.text = "%02d:$dueSecDisplay".format(dueMinute)
        } else {
            mDue!!.text = "%02d:0$dueSecDisplay".format(dueMinute)
        }
    }

    /**
     * Seek bar max is in whole seconds, matching the positions the ticker writes.
     */
    protected fun initializeSeekBar() {
        mSeekBar!!.max = mPlayer!!.duration / 1000
        // Reposts itself every 1000 ms until stopPlaying removes it, or until a track change
        // puts the next track's watchdog in mRunnable: that watchdog keeps its 9 s. Storing it in
        // mRunnable replaces the watchdog from checkTimer, and removeCallbacks only removes the
        // runnable held at that moment.
        lateinit var ticker: Runnable
        ticker = Runnable {
            // Dismissing on every tick keeps the buffering dialog closed while playback runs.
            if (progress != null) {
                progress!!.dismiss()
            }
            if (mPlayer != null) {
                val mCurrentPosition = mPlayer!!.currentPosition / 1000
                mSeekBar!!.progress = mCurrentPosition
                getAudioStats()
            }
            if (mRunnable === ticker) mHandler!!.postDelayed(ticker, 1000)
        }
        mRunnable = ticker
        mHandler!!.postDelayed(mRunnable!!, 1000)
    }

    /**
     * Steps back one tone, wrapping from index 0 to the last. It resets the download label and
     * stops the current player before loading the new one.
     */
    fun previous() {
        if (count > 0) {
            download!!.setText("Download")
            if (mPlayer!!.isPlaying || mPlayer != null) {
                stopPlaying()
            }
            count--
            initializeMediaPlayer()
        } else {
            download!!.setText("Download")
            if (mPlayer!!.isPlaying || mPlayer != null) {
                stopPlaying()
            }
            count = online_naat_name.size - 1
            initializeMediaPlayer()
        }
    }

    /**
     * Shows the pause icon, since the new track starts playing once it is prepared.
     */
    fun next() {
        play!!.setImageResource(R.drawable.ic_baseline_pause_24)
        setcount()
    }

    /**
     * Left empty; getAudioStats handles the move to the next tone.
     */
    override fun onCompletion(mp: MediaPlayer) {
    }

    /**
     * Example: a seek bar max of 125 s at 40% buffered gives a secondary progress of 50.
     */
    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
        // Receives the buffering percentage, 0 to 100; the seek bar counts seconds.
        mSeekBar!!.secondaryProgress = percent * mSeekBar!!.max / 100
    }

    /**
     * After the default back handling, starts the Online activity and finishes this one.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(applicationContext, Online::class.java))
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Home acts like back, while more, rate and share open store pages or a share chooser. Every
     * branch then returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                startActivity(Intent(applicationContext, Online::class.java))
                finish()
            }
            R.id.more -> {
                // Opens the developer's store page in whichever app handles the link.
                val intent1 = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + "Example+Studio"))
                startActivity(intent1)
            }
            R.id.rate -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applicationContext.packageName))
                startActivity(intent)
            }
            R.id.share -> {
                val i = Intent()
                i.action = Intent.ACTION_SEND
                // Shares the app's store link, built from its package name, as plain text.
                i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + applicationContext.packageName)
                i.type = "text/plain"
                i.putExtra(Intent.EXTRA_SUBJECT, "New App")
                startActivity(Intent.createChooser(i, "Share via"))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Loads the tone at count. It updates the title and shows the buffering dialog unless the
     * activity is finishing. It then builds a new MediaPlayer with media and music attributes,
     * arms the watchdog and prepares the stream asynchronously. Callers stop the previous player
     * first, because mPlayer is replaced here.
     */
    private fun initializeMediaPlayer() {
        audioName = online_naat_link[count]
        name!!.text = online_naat_name[count]
        if (!isFinishing) {
            progress!!.setTitle("Audio Buffering")
            progress!!.setMessage("Wait while loading...")
            progress!!.setCancelable(false)
            progress!!.show()
        }
        mPlayer = MediaPlayer()
        mPlayer!!.setOnBufferingUpdateListener(this)
        mPlayer!!.setOnCompletionListener(this)
        // AudioAttributes exist from Lollipop on; older versions take the legacy stream type
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPlayer!!.setAudioAttributes(AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build())
        } else {
            mPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
        // Armed before prepareAsync, so it is already in mRunnable when the prepared listener
        // removes it.
        checkTimer()
        try {
            // Set before setDataSource and prepareAsync, so it is in place when preparation ends.
            mPlayer!!.setOnPreparedListener {
                // The stream has started: its watchdog, still in mRunnable, is called off.
                mHandler!!.removeCallbacks(mRunnable!!)
                progress!!.dismiss()
                mPlayer!!.start()
                getAudioStats()
                initializeSeekBar()
            }
            // Failures from a bad link here or in prepareAsync are only logged, and no ticker
            // starts; the watchdog posted above is what acts next.
            mPlayer!!.setDataSource(audioName)
            mPlayer!!.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * After 9 s, if the player is not playing, it shows a connection toast, stops and resets the
     * player and closes the dialog. This covers a stream that is still buffering or has failed. It
     * is stored in mRunnable so that the prepared listener or stopPlaying can cancel it.
     */
    fun checkTimer() {
        mRunnable = Runnable {
            if (mPlayer != null) {
                if (!mPlayer!!.isPlaying) {
                    Toast.makeText(applicationContext, "Check Internet Connection", Toast.LENGTH_SHORT).show()
                    mPlayer!!.stop()
                    mPlayer!!.reset()
                    progress!!.dismiss()
                }
            }
        }
        mHandler!!.postDelayed(mRunnable!!, 9000)
    }

    /**
     * Fetches the tone at index on a background thread into "<name>.mp3" in the download
     * directory, disabling the button and showing a spinner meanwhile. A null outputFile at the
     * end marks failure.
     */
    inner class DownloadFile : AsyncTask<Void?, Int?, Void?>() {
        var downloadFolder: File? = null
        var outputFile: File? = null
        var dialog: ProgressDialog? = null
        // The tone is the one on screen when the task is made, whatever the user moves to since.
        val index = count
        /**
         * Runs on the UI thread before doInBackground, so the button is disabled before any
         * network work starts.
         */
        override fun onPreExecute() {
            download!!.isEnabled = false
            download!!.setText(R.string.downloadStarted)
            //Created a new ProgressDialog
            dialog = ProgressDialog(this@Online_Play)
            dialog!!.setMessage("File downloading ...")
            dialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            dialog!!.setCancelable(false)
            dialog!!.isIndeterminate = false
            dialog!!.show()
        }

        /**
         * Runs on the UI thread. Success re-enables the button with the completed label. Failure
         * shows the failed label, then 3 s later re-enables the button with the retry label.
         */
        override fun onPostExecute(result: Void?) {
            try {
                if (outputFile != null) {
                    download!!.isEnabled = true
                    download!!.setText(R.string.downloadCompleted)
                    dialog!!.dismiss()
                } else {
                    dialog!!.dismiss()
                    download!!.setText(R.string.downloadFailed)
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        download!!.isEnabled = true
                        download!!.setText(R.string.downloadAgain)
                        dialog!!.dismiss()
                    }, 3000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                download!!.setText(R.string.downloadFailed)
                dialog!!.dismiss()
                val handler = Handler()
                handler.postDelayed({
                    download!!.isEnabled = true
                    download!!.setText(R.string.downloadAgain)
                }, 3000)
                Toast.makeText(applicationContext, "" + e.localizedMessage, Toast.LENGTH_SHORT).show()
            }
            super.onPostExecute(result)
        }

        /**
         * Opens a GET connection and reads the response code before touching storage, so a
         * connection failure throws before any file is created.
         */
        override fun doInBackground(vararg voids: Void?): Void? {
            try {
                val url = URL(online_naat_link[index])
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.connect()
                connection.responseCode
                // Without an SD card only a toast is shown. downloadFolder then stays null, the
                // next step throws, and the catch marks the download as failed.
                if (!CheckForSDCard().isSDCardPresent) {
                    runOnUiThread { Toast.makeText(applicationContext, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show() }
                } else {
                    // Same directory rule as download_file, so the saved file is found there
                    // later.
                    downloadFolder = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        File(Environment.getExternalStorageDirectory().toString()
                                + "/" + Utils.downloadDirectory)
                    } else {
                        File(getExternalFilesDir(null).toString()
                                + "/" + Utils.downloadDirectory)
                    }
                }
                // mkdir creates only the last level, so the parent directory must already exist.
                if (!downloadFolder!!.exists()) {
                    downloadFolder!!.mkdir()
                }
                // The name comes from the list, and must stay "<name>.mp3" so download_file can find
                // it again.
                outputFile = File(downloadFolder, online_naat_name[index] + ".mp3")
                if (!outputFile!!.exists()) {
                    outputFile!!.createNewFile()
                }
                // Copies the response body in 1024-byte chunks until read returns -1.
                val fos = FileOutputStream(outputFile)
                val inputStream = connection.inputStream
                val buffer = ByteArray(1024)
                var length: Int
                while (inputStream.read(buffer).also { length = it } != -1) {
                    fos.write(buffer, 0, length)
                }
                fos.close()
                inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
                // The file made before the fetch failed is removed, or download_file would take
                // it for a saved tone and refuse the retry. A null outputFile is how
                // onPostExecute tells that the download failed.
                outputFile?.delete()
                outputFile = null
            }
            return null
        }


        /**
         * No progress is published, so this is empty.
         */
        override fun onProgressUpdate(vararg values: Int?) {}
    }

    /**
     * Entry point for the download button.
     */
    fun permission() {
        // On API 23+ the download starts here only when the permission is already held. Otherwise
        // it starts from onRequestPermissionsResult. Older devices grant it at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkIfAlreadyHavePermission()) {
                requestForSpecificPermission()
            } else {
                download_file()
            }
        } else download_file()
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE, the permission used for the shared download directory.
     */
    private fun checkIfAlreadyHavePermission(): Boolean {
        val result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Request code 101 is matched in onRequestPermissionsResult.
     */
    private fun requestForSpecificPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                101)
    }

    /**
     * A grant starts DownloadFile directly, skipping the connection and already-downloaded checks
     * in download_file; a denial does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            101 -> {

                // Checking whether user granted the permission or not.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DownloadFile().execute()
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Stops and releases the player and cancels whichever runnable mRunnable holds.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mPlayer!!.isPlaying || mPlayer != null) {
            stopPlaying()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * Stops and releases the player, then nulls the reference so later null checks skip it, and
     * cancels the runnable in mRunnable. When mPlayer is already null it does nothing, so a second
     * call has no effect.
     */
    protected fun stopPlaying() {
        if (mPlayer != null) {
            mPlayer!!.stop()
            mPlayer!!.release()
            mPlayer = null
            if (mHandler != null) {
                mHandler!!.removeCallbacks(mRunnable!!)
            }
        }
    }
}
