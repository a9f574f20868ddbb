package com.norvano.arabicrintones

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class Splash : AppCompatActivity() {

    private var mInterstitialAd: InterstitialAd? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, or Android throws an exception,
        // so both window calls stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // The ad load starts before the layout is inflated, so it has as much of the 6000 ms
        // splash window as possible to finish.
        loadInterstitial()
        setContentView(R.layout.activity_splash)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)


        // Unless the user leaves first, the splash ends through this timer: after 6 seconds it
        // either shows a loaded ad or goes straight to Folders.
        runTimer()
    }

    private fun runTimer() {
        // The main looper is used so that the ad is shown and the activity is started on the UI
        // thread.
        handler.postDelayed({
            showInterstitial()
        }, 6000)
    }

    override fun onDestroy() {
        // A splash left before the 6 seconds pass opens nothing.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    private fun loadInterstitial() {
        var adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            this,
            getString(R.string.interstitialad),
            adRequest,
            object : InterstitialAdLoadCallback() {
                // On a failed load the reference stays null, so the timer falls through to the
                // no-ad branch and opens Folders directly.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Handle the error.
                    Log.d("TAG", adError.toString())
                    mInterstitialAd = null
                    MyApplication.setShowingAd(false)

                }

                // The ad is only kept here; it is shown when the timer fires, not on load. If it
                // loads after 6 seconds it is never shown.
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd

                    Log.i("TAG", "onAdLoaded")
                }
            })
    }

    private fun showInterstitial() {
        // Whether this branch runs depends only on the load having finished before the timer
        // fired.
        if (mInterstitialAd != null) {
            // The callback is attached before show() so that dismissal and failure are both
            // caught. Each path opens Folders and finishes the splash.
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    Log.d("TAG", "Ad was clicked.")
                }

                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    Log.d("TAG", "Ad dismissed fullscreen content.")
                    mInterstitialAd = null
                    MyApplication.setShowingAd(false)
                    // Start the main activity after the Interstitial Ad is closed.
                    val nextScreenIntent = Intent(this@Splash, Folders::class.java)
                    startActivity(nextScreenIntent)
                    finish()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    Log.e("TAG", "Ad failed to show fullscreen content.")
                    mInterstitialAd = null
                    MyApplication.setShowingAd(false)
                    // Move on so the splash screen is not left open.
                    startActivity(Intent(this@Splash, Folders::class.java))
                    finish()
                }

                override fun onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    Log.d("TAG", "Ad recorded an impression.")
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("TAG", "Ad showed fullscreen content.")
                }
            }
            // The flag is raised just before show() and cleared in both the dismiss and the
            // failure callbacks, so it does not stay true after either outcome.
            MyApplication.setShowingAd(true)
            mInterstitialAd?.show(this)
        } else {
            // Without a loaded ad the user still leaves the splash at the same 6 second mark, with
            // no extra wait.
            startActivity(Intent(this, Folders::class.java))
            finish()
        }
    }


}
