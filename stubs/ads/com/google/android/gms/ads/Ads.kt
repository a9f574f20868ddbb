// Stand-in for the ad SDK's com.google.android.gms.ads classes, which no registry here serves.
// It is no ad service: there is no ad network, so every load fails with a LoadAdError that says so.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    companion object {
        /** The answer to every load: the stand-in has no ad network to ask. */
        fun noAdNetwork() = LoadAdError(2, "No ad network: the ad SDK is a stand-in", "stubs")
    }
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

abstract class AdListener {
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class VideoOptions private constructor() {
    class Builder {
        fun setStartMuted(startMuted: Boolean) = this
        fun build() = VideoOptions()
    }
}

class AdLoader private constructor(private val listener: AdListener?) {

    fun loadAd(request: AdRequest) {
        listener?.onAdFailedToLoad(LoadAdError.noAdNetwork())
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null

        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = this
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun withAdListener(listener: AdListener): Builder {
            this.listener = listener
            return this
        }

        fun build() = AdLoader(listener)
    }
}
