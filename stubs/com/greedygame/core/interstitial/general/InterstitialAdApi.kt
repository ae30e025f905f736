// Stand-in for the ad SDK's interstitial interfaces (no registry serves the SDK).
package com.greedygame.core.interstitial.general

import com.greedygame.core.adview.modals.AdRequestError
import unnamed.AdLoadListener

interface GGInterstitialEventsListener : AdLoadListener {
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdOpened()
    fun onAdClosed()
    fun onAdLeftApplication()
}

interface InterstitialAdApi {
    fun loadAd(listener: GGInterstitialEventsListener)
    fun isAdReady(): Boolean
    fun show()
}
