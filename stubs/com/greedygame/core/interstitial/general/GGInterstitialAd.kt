// Stand-in for the ad SDK's interstitial (no registry serves the SDK): hands the SDK the app's
// context and every call to the first commit's InterstitialAdImpl.
package com.greedygame.core.interstitial.general

import android.content.Context
import com.greedygame.core.GreedyGameAds
import unnamed.InterstitialAdImpl

class GGInterstitialAd(context: Context, unitId: String) : InterstitialAdApi {
    private val impl = InterstitialAdImpl()

    init {
        GreedyGameAds.start(context)
        impl.setAdUnitId(unitId)
    }

    override fun loadAd(listener: GGInterstitialEventsListener) = impl.loadAd(listener)

    override fun isAdReady() = impl.isAdReady()

    override fun show() = impl.show()
}
