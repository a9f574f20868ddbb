package com.norvano.arabicrintones

import android.app.Application

class MyApplication : Application() {

    companion object {
        // Whether a full-screen ad is on screen; Splash raises it before show() and clears it
        // when the ad is dismissed, fails to show or fails to load.
        private var showingAd = false

        fun setShowingAd(showing: Boolean) {
            showingAd = showing
        }
    }
}
